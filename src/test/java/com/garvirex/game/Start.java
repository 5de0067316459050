package com.garvirex.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.brirator.framework.LyActivityLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app under Robolectric as the launcher would, plays the game's "ready" call and prints
 * the screen before and after the splash goes. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        print("started", controller.get());
        LyActivityLoader.removeSplashScreen();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        print("after the game is ready and 2.1 s", controller.get());
        controller.pause().stop().destroy();
    }

    private static void print(String when, UnityPlayerActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("Screen, " + when + ":");
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("  " + content.getChildAt(i));
        }
    }
}
