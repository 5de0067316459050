package com.brirator.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brirator.framework.ads.AdManager;
import com.brirator.framework.market.MarketManager;

/**
 * Receives the game activity's lifecycle and hands it on to the framework.
 */
public class LyActivityLoader {

    private static int mStartActivityRequestCode = 1000;
    private static Runnable mRemoveSplashScreenAction = null;

    public static void onCreate(Activity activity) {
        LySdk.getInstance().setActivity(activity);
        MarketManager.getInstance().activityOnCreate(activity);
    }

    public static void onStart(Activity activity) {
    }

    public static void onRestart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
        AdManager.getInstance().activityOnDestroy(activity);
        MarketManager.getInstance().activityOnDestroy(activity);
        // A finished activity is released, so its splash timer can see it collected.
        mRemoveSplashScreenAction = null;
        if (LySdk.getInstance().getActivity() == activity) {
            LySdk.getInstance().setActivity(null);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }

    public static void onBackPressed(Activity activity) {
        AdManager.getInstance().onBackPressed();
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        MarketManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    /**
     * Each call hands out a new request code for startActivityForResult.
     */
    public static synchronized int getNewStartActivityRequestCode() {
        return ++mStartActivityRequestCode;
    }

    public static void setRemoveSplashScreenAction(Runnable action) {
        mRemoveSplashScreenAction = action;
    }

    /**
     * The game's "ready" call: runs the action the activity set for removing its splash screen.
     */
    public static void removeSplashScreen() {
        Runnable action = mRemoveSplashScreenAction;
        if (action != null) {
            action.run();
        }
    }

    /**
     * The splash screen is gone, so its removal action is no longer needed.
     */
    public static void onRemoveSplashScreenFinish() {
        mRemoveSplashScreenAction = null;
    }
}
