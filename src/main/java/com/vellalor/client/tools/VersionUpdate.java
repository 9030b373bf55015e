package com.vellalor.client.tools;

import com.vellalor.client.presenter.VersionUpdateImpl;

/** Starts the download of a newer version through the screen's DownloadService binding. */
public class VersionUpdate {
    public static void checkVersion(VersionUpdateImpl host, String updateUrl, String appTitle, String appName) {
        if (updateUrl == null || updateUrl.equals("")) {
            return;
        }
        host.bindService(updateUrl, appTitle, appName);
    }
}
