package com.brirator.plugins.ads.ttads;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * The global download listener handed to the ad SDK; it logs each state of an app download.
 */
public class AppDownloadStatusListener implements TTAppDownloadListener {

    private static final String TAG = "AppDownloadStatus";

    /**
     * The agent hands in the application context; logging needs none of it.
     */
    public AppDownloadStatusListener(Context context) {
    }

    @Override
    public void onIdle() {
        Log.i(TAG, "onIdle");
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        Log.i(TAG, "onDownloadActive: " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        Log.i(TAG, "onDownloadPaused: " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.i(TAG, "onDownloadFailed: " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        Log.i(TAG, "onDownloadFinished: " + appName + ", " + fileName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        Log.i(TAG, "onInstalled: " + appName + ", " + fileName);
    }
}
