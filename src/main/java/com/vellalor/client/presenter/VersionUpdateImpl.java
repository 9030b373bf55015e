package com.vellalor.client.presenter;

/** A screen that downloads an update through DownloadService. */
public interface VersionUpdateImpl {
    void bindService(String downloadUrl, String appTitle, String appName);
}
