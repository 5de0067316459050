/*
 * Tests UnityPlayerActivity under Robolectric: the splash over the player, and when the splash
 * goes. The splash goes two seconds after the ready call, or at three seconds without it, with
 * paused time not counted. Further tests check that a destroyed activity can be collected and that
 * lifecycle and input calls reach UnityPlayer in order. Others check that back, results and
 * destroy reach the ad framework, and that resources resolve. Tests start through Game.start;
 * Game.pass moves the main looper's clock, then sleeps briefly so the splash thread sees it.
 */
package com.garvirex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.brirator.framework.LyActivityLoader;
import com.brirator.framework.LyPlugin;
import com.brirator.framework.LySdk;
import com.brirator.framework.ads.AdManager;
import com.brirator.framework.ads.AdNative;
import com.brirator.plugins.ads.Ads;
import com.brirator.plugins.ads.ProbeAdsAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private static ViewGroup content(ActivityController<UnityPlayerActivity> controller) {
        return controller.get().findViewById(android.R.id.content);
    }

    @Test
    public void launchShowsThePlayerUnderTheSplashAndTellsTheFramework() {
        ActivityController<UnityPlayerActivity> controller = Game.start();
        ViewGroup content = content(controller);
        // Two children: the player at index 0 with the splash added after it, so the splash is
        // drawn on top.
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertSame(controller.get().mSplashLayout, content.getChildAt(1));
        assertSame(controller.get(), LySdk.getInstance().getActivity());
        Game.finish(controller);
    }

    @Test
    public void readyCallLetsTheSplashGoAfterTwoSeconds() {
        ActivityController<UnityPlayerActivity> controller = Game.start();
        LyActivityLoader.removeSplashScreen();
        // After the ready call: 1900 ms leaves the splash; 1900 + 200 = 2100 ms passes the two
        // seconds, and only the player is left.
        Game.pass(1900);
        assertNotNull(controller.get().mSplashLayout);
        Game.pass(200);
        assertNull(controller.get().mSplashLayout);
        assertEquals(1, content(controller).getChildCount());
        // The splash is already gone, so the activity is destroyed directly rather than through
        // Game.finish.
        controller.pause().stop().destroy();
    }

    @Test
    public void splashGoesAtThreeSecondsWithoutTheReadyCall() {
        ActivityController<UnityPlayerActivity> controller = Game.start();
        // Without the ready call: 2900 ms keeps the splash, 3100 ms removes it.
        Game.pass(2900);
        assertNotNull(controller.get().mSplashLayout);
        Game.pass(200);
        assertNull(controller.get().mSplashLayout);
        controller.pause().stop().destroy();
    }

    @Test
    public void pausedTimeDoesNotCount() {
        // Counted time: 1000 ms resumed, the 5000 ms while paused ignored, then 1500 gives 2500,
        // so the splash stays; 600 more gives 3100, past three seconds.
        ActivityController<UnityPlayerActivity> controller = Game.start();
        Game.pass(1000);
        controller.pause();
        Game.settle();
        Game.pass(5000);
        controller.resume();
        Game.settle();
        Game.pass(1500);
        assertNotNull(controller.get().mSplashLayout);
        Game.pass(600);
        assertNull(controller.get().mSplashLayout);
        controller.pause().stop().destroy();
    }

    @Test
    public void anActivityFinishedBeforeItsSplashWentIsNotKept() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Game.start();
        WeakReference<UnityPlayerActivity> activity = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        // Drops the controller so that only the weak reference points at the activity.
        controller = null;
        // Up to 100 collections 10 ms apart; the activity must be collectable although its splash
        // was still up when destroyed.
        for (int i = 0; i < 100 && activity.get() != null; i++) {
            System.gc();
            Thread.sleep(10);
        }
        assertNull(activity.get());
    }

    @Test
    @Config(shadows = ShadowUnityPlayer.class, instrumentedPackages = "com.unity3d.player")
    public void lifecycleAndInputReachThePlayer() {
        // Clears entries left by earlier tests in the static list.
        ShadowUnityPlayer.calls.clear();
        ActivityController<UnityPlayerActivity> controller = Game.start();
        UnityPlayerActivity activity = controller.get();
        controller.windowFocusChanged(true);
        controller.configurationChange(new Configuration(activity.getResources().getConfiguration()));
        activity.onLowMemory();
        activity.onTrimMemory(15);
        // Together these two trim levels add one lowMemory entry to the expected list, after the
        // one from onLowMemory.
        activity.onTrimMemory(5);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A));
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Game.finish(controller);
        // Expected order: resume from setup first, then each forwarded call in turn. Pause and
        // quit come last, after Game.finish pauses, stops and destroys the activity.
        assertEquals(Arrays.asList("resume", "focus true", "config", "lowMemory", "lowMemory",
                "KeyEvent", "KeyEvent", "MotionEvent", "pause", "quit"), ShadowUnityPlayer.calls);
    }

    @Test
    public void backResultsAndDestroyReachTheFramework() throws Exception {
        ActivityController<UnityPlayerActivity> controller = Game.start();
        AdNative.initAdSource(Ads.source("Probe", "probe-app"));
        // The probe agent created for the Probe source records each call it gets, so the list
        // below shows what reached it.
        ProbeAdsAgent probe = ProbeAdsAgent.last;
        AdNative.loadAd(Ads.item(31, "Probe", "probe-app", "banner", "probe-banner"));
        AdNative.openAd(Ads.call(31, "6", ""));
        shadowOf(controller.get()).callOnActivityResult(77, 0, null);
        controller.get().onBackPressed();
        assertEquals(Arrays.asList("loadBanner 31", "openBanner 31", "result 77", "back"), probe.calls);

        // Reads AdManager's private map by reflection: it holds an entry for the running activity
        // and must lose it on destroy.
        Field field = AdManager.class.getDeclaredField("mAdRelativeLayoutMap");
        field.setAccessible(true);
        Map<?, ?> layouts = (Map<?, ?>) field.get(AdManager.getInstance());
        assertTrue(layouts.containsKey(controller.get()));
        Game.finish(controller);
        assertFalse(layouts.containsKey(controller.get()));
    }

    @Test
    public void splashThemeIsFoundByNameAndTheActivityKeepsItsOwnResources() {
        ActivityController<UnityPlayerActivity> controller = Game.start();
        // Here getResources gives null, yet the name lookup still finds the style, and it is the
        // app's own R.style.ly_SplashTheme.
        assertNull(LyPlugin.getResources());
        assertNotEquals(0, LyPlugin.getFrameworkResourceIdentifier("ly_SplashTheme", "style"));
        assertEquals(R.style.ly_SplashTheme, LyPlugin.getFrameworkResourceIdentifier("ly_SplashTheme", "style"));
        assertEquals("Garvirex", controller.get().getResources().getString(R.string.app_name));
        Game.finish(controller);
    }
}
