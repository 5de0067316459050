/*
 * Drives the store jump through LySdk with a real UnityPlayerActivity, using Robolectric's shadow
 * package manager to make the store app present or absent. setUp starts the activity through Game
 * and turns on activity checking. tearDown lets the splash go before destroying the activity. The
 * first test registers the store's detail screen, then checks the started intent and that only the
 * matching request code reaches the callback, and only once. The second leaves the store
 * unregistered and expects a toast and no start.
 */
package com.brirator.plugins.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.brirator.framework.LySdk;
import com.garvirex.game.Game;
import com.garvirex.game.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The store jump from the game's calls on LySdk, with the game's activity running.
 */
@RunWith(RobolectricTestRunner.class)
public class HaoyouMarketAgentTest {
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;
    private int returns = 0;
    /**
     * Counts returns from the store; JUnit makes a new test instance per test, so each test starts
     * at 0.
     */
    private final LySdk.JumpMarketCallback callback = () -> returns++;

    @Before
    public void setUp() {
        controller = Game.start();
        activity = controller.get();
        // With checking on, starting an intent that no registered activity resolves throws, as on
        // a device, instead of being recorded as started.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    @After
    public void tearDown() {
        Game.finish(controller);
    }

    @Test
    public void jumpsToTheGamePageInTheStoreAndHearsTheReturnOnce() {
        ComponentName store = new ComponentName("com.xmcy.hykb", "com.xmcy.hykb.GameDetailActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("hykb");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);

        assertTrue(LySdk.getInstance().checkJumpMarket(0));
        assertTrue(LySdk.getInstance().jumpMarket(callback, 0, "4711", false));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.xmcy.hykb", started.intent.getPackage());
        assertEquals("hykb://opengamedetail?gameId=4711", started.intent.getDataString());
        // Requires the intent to be started without FLAG_ACTIVITY_NEW_TASK; Android answers a
        // new-task start for result with an immediate cancelled result instead of waiting for the
        // return.
        assertEquals(0, started.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        // A result for a different request code must not count as the return from the store.
        shadowOf(activity).callOnActivityResult(started.requestCode + 1, Activity.RESULT_OK, null);
        assertEquals(0, returns);
        shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        // The same result delivered twice still counts once, so the count stays at 1.
        shadowOf(activity).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null);
        assertEquals(1, returns);
    }

    @Test
    public void withoutTheStoreAppTheJumpFailsWithAToast() {
        assertFalse(LySdk.getInstance().checkJumpMarket(0));
        assertFalse(LySdk.getInstance().jumpMarket(callback, 0, "4711", false));
        // Expects the exact not-installed message, and below, that nothing was started.
        assertEquals("您的手机没有安装好游快爆", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
