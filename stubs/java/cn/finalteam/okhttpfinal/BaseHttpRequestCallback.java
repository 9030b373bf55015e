/*
 * Stand-in for okhttpfinal (not served by any registry): the callbacks of one request, all called
 * on the main thread; onFinish always comes last.
 */
package cn.finalteam.okhttpfinal;

public class BaseHttpRequestCallback<T> {

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }

    @SuppressWarnings("unchecked")
    void deliver(int code, String body, String error) {
        if (error == null) {
            onSuccess((T) body);
        } else {
            onFailure(code, error);
        }
        onFinish();
    }
}
