/*
 * Thin wrappers that pass a tag and message to Android's Log at error or debug level.
 */
package com.vellalor.client.tools;

import android.util.Log;

public class LogUtil {
    public static void showELog(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void showDLog(String tag, String msg) {
        Log.d(tag, msg);
    }
}
