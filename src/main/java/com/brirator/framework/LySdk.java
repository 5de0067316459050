/*
 * Keeps one shared instance that holds the current activity, which LyActivityLoader sets on create
 * and clears on destroy, and a market jump handler that a plugin registers through setJumpMarket.
 * Both checkJumpMarket and jumpMarket return false while no handler is registered; otherwise they
 * forward to it, and jumpMarket also passes along the activity held at that moment.
 * checkAppInstalled asks the held activity's package manager, so it needs an activity to be set.
 */
package com.brirator.framework;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * Singleton that holds the game's activity and hands the game's store-jump calls to the handler
 * a market plugin registers.
 */
public class LySdk {

    public interface JumpMarketCallback {
        void onJumpReturn();
    }

    public interface JumpMarketHandleInterface {
        boolean checkJumpMarket(int type);

        boolean executeJumpMarket(Activity activity, JumpMarketCallback callback, int type, String packageName, boolean fallback);
    }

    private static LySdk mInstance = null;
    private Activity mActivity = null;
    private JumpMarketHandleInterface mJumpMarketHandle = null;

    /**
     * Made on the first call; the field is assigned nowhere else, so every later call returns the
     * same instance.
     */
    public static LySdk getInstance() {
        if (mInstance == null) {
            mInstance = new LySdk();
        }
        return mInstance;
    }

    public Activity getActivity() {
        return mActivity;
    }

    void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * The plugins are compiled into the app, so its own class loader holds them.
     */
    public ClassLoader getClassLoader() {
        return LySdk.class.getClassLoader();
    }

    /**
     * A package counts as installed when the package manager returns info for it; only the
     * not-found exception maps to false.
     */
    public boolean checkAppInstalled(String packageName) {
        try {
            mActivity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void setJumpMarket(JumpMarketHandleInterface jumpMarketHandle) {
        mJumpMarketHandle = jumpMarketHandle;
    }

    public boolean checkJumpMarket(int type) {
        return mJumpMarketHandle != null && mJumpMarketHandle.checkJumpMarket(type);
    }

    public boolean jumpMarket(JumpMarketCallback callback, int type, String packageName, boolean fallback) {
        return mJumpMarketHandle != null
                && mJumpMarketHandle.executeJumpMarket(mActivity, callback, type, packageName, fallback);
    }
}
