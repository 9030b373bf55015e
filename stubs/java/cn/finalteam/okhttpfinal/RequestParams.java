/*
 * Stand-in for okhttpfinal (not served by any registry): the form fields of one request.
 */
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class RequestParams {
    private final HttpCycleContext httpCycleContext;
    private final List<String[]> parts = new ArrayList<>();

    public RequestParams(HttpCycleContext httpCycleContext) {
        this.httpCycleContext = httpCycleContext;
    }

    /** A null value is sent as "". */
    public void addFormDataPart(String key, String value) {
        parts.add(new String[]{key, value == null ? "" : value});
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, double value) {
        addFormDataPart(key, String.valueOf(value));
    }

    HttpCycleContext getHttpCycleContext() {
        return httpCycleContext;
    }

    FormBody toFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (String[] part : parts) {
            builder.add(part[0], part[1]);
        }
        return builder.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] part : parts) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(part[0]).append('=').append(part[1]);
        }
        return sb.toString();
    }
}
