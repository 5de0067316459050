package com.garvirex.game;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * Runs the game's activity for tests as the launcher would, and lets its splash thread catch up
 * with the simulated clock.
 */
public final class Game {

    public static ActivityController<UnityPlayerActivity> start() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        settle();
        return controller;
    }

    /** Gives the splash thread time to see the last change, then runs what it posted. */
    public static void settle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
        settle();
    }

    /** Lets the splash time out while resumed, so its thread ends, then destroys the activity. */
    public static void finish(ActivityController<UnityPlayerActivity> controller) {
        if (controller.get().mSplashLayout != null) {
            pass(3100);
            for (int i = 0; i < 100 && controller.get().mSplashLayout != null; i++) {
                settle();
            }
            assertNull("the splash went", controller.get().mSplashLayout);
        }
        controller.pause().stop().destroy();
    }
}
