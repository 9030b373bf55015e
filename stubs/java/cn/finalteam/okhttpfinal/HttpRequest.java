/*
 * Stand-in for okhttpfinal (not served by any registry): form-encoded POSTs handed to OkHttp, which
 * honours the JVM's proxy setting (http.proxyHost / http.proxyPort).
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /** Does nothing when the url is empty. */
    public static void post(String url, RequestParams params, final BaseHttpRequestCallback callback) {
        if (url == null || url.length() == 0) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        if (callback != null) {
            callback.onStart();
        }
        Request request = new Request.Builder().url(url).post(params.toFormBody()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(main, callback, 1003, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                int code = response.code();
                response.close();
                if (response.isSuccessful()) {
                    deliver(main, callback, code, body, null);
                } else {
                    deliver(main, callback, code, null, "HTTP " + code);
                }
            }
        });
    }

    private static void deliver(Handler main, final BaseHttpRequestCallback callback, final int code,
                             final String body, final String error) {
        if (callback == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.deliver(code, body, error);
            }
        });
    }
}
