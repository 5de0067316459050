// Stand-in for the TouTiao ad service SDK (not the real SDK): only the members the ad agent calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Keeps the app's settings; the setters chain. */
public class TTAdManager {
    String mAppId;
    String mName;
    boolean mDebug;
    TTAppDownloadListener mGlobalDownloadListener;

    public TTAdManager openDebugMode() {
        mDebug = true;
        return this;
    }

    public TTAdManager setAppId(String appId) {
        mAppId = appId;
        return this;
    }

    public TTAdManager setName(String name) {
        mName = name;
        return this;
    }

    public TTAdManager setTitleBarTheme(int theme) {
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allow) {
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allow) {
        return this;
    }

    public TTAdManager setGlobalAppDownloadListener(TTAppDownloadListener listener) {
        mGlobalDownloadListener = listener;
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... types) {
        return this;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
