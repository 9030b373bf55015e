/*
 * Lazily creates and returns one shared instance whose only state is a public, mutable string
 * field.
 */
package com.vellalor.client.tools;

public class AppInfo {
    private static AppInfo instance;

    public String knight_wilddog_busy; // 是否忙碌

    public static AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }
}
