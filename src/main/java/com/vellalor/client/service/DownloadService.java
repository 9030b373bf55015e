package com.vellalor.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update file named by the binding intent into the app's files, telling the
 * listener its progress; the file's path is kept under Constants.SP_DOWNLOAD_PATH.
 */
public class DownloadService extends Service {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String downloadUrl;
    private String appName;
    private OnProgressListener listener;

    @Override
    public IBinder onBind(Intent intent) {
        downloadUrl = intent.getStringExtra("download_url");
        appName = intent.getStringExtra("app_name");
        return new DownloadBinder();
    }

    /** The download starts once someone listens to it. */
    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        File dir = getExternalFilesDir(null);
        File file = new File(dir != null ? dir : getFilesDir(), appName + ".apk");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                complete(false, "下载失败");
                return;
            }
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        progress((float) done / total);
                    }
                }
            }
            FutileUtils.saveValue(this, Constants.SP_DOWNLOAD_PATH, file.getAbsolutePath());
            complete(true, "下载完成");
        } catch (Exception e) {
            complete(false, "下载失败");
        }
    }

    private void progress(final float fraction) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(fraction);
            }
        });
    }

    private void complete(final boolean success, final String message) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(success, message);
            }
        });
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    public interface OnProgressListener {
        void onProgress(float fraction);

        void onComplete(boolean success, String resultString);
    }
}
