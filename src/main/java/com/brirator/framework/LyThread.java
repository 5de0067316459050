package com.brirator.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class LyThread {

    public static Handler getHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Runs at once when called on the main thread; otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }
}
