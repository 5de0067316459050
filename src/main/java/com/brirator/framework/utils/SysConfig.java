/*
 * Reads app and device facts through the activity LySdk holds, so each call needs that activity to
 * be set. The application info gives the target SDK, the debuggable flag and the label; the
 * content resolver gives the secure Android id.
 */
package com.brirator.framework.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import com.brirator.framework.LySdk;

/**
 * Facts about the app and the device, read through the game's activity.
 */
public class SysConfig {

    private static ApplicationInfo getApplicationInfo() {
        return LySdk.getInstance().getActivity().getApplicationInfo();
    }

    public static int getTargetSdkVersion() {
        return getApplicationInfo().targetSdkVersion;
    }

    public static boolean isDebug() {
        // Debuggable when the FLAG_DEBUGGABLE bit is set in the app's flags.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppName() {
        Activity activity = LySdk.getInstance().getActivity();
        return getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(LySdk.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
