/*
 * Stand-in for okhttpfinal (not served by any registry): a small working replacement that hands each
 * request to OkHttp. Only the members the app calls.
 */
package cn.finalteam.okhttpfinal;

/** The screen a request belongs to. */
public interface HttpCycleContext {
    String getHttpTaskKey();
}
