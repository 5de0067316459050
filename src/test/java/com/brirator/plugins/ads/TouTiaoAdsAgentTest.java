/*
 * Robolectric tests of the TouTiao agent. Each test starts the game activity, starts a TouTiao
 * source with its two permissions granted, drives loads and opens through AdNative, and idles the
 * main looper so posted work runs. It then checks the ordered callbacks ShadowAdNative recorded,
 * together with the views, dialog or splash activity the ad produced. loadAndOpen lets the load
 * answer before opening; openBeforeAndAfterLoad opens once too early and once after.
 */
package com.brirator.plugins.ads;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirator.framework.ads.AdManager;
import com.brirator.framework.ads.AdNative;
import com.brirator.framework.ads.NativeAdFactory;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.garvirex.game.Game;
import com.garvirex.game.R;
import com.garvirex.game.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;

/**
 * Each kind of ad from the game's calls on AdNative, with the game's activity running, to the ad SDK
 * stand-in and back to the game.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdNative.class)
public class TouTiaoAdsAgentTest {
    /**
     * The same static list that ShadowAdNative fills, so clearing it here clears what the shadow
     * records.
     */
    private static final List<String> calls = ShadowAdNative.calls;
    private ActivityController<UnityPlayerActivity> controller;
    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        calls.clear();
        controller = Game.start();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        Game.finish(controller);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted there takes effect before the
        // next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startSource(String appId) {
        // Both permissions are granted first so the agent goes on to init the SDK; without them it
        // only asks for them, as the first test checks.
        shadowOf(activity.getApplication()).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        AdNative.initAdSource(Ads.source("TouTiao", appId));
    }

    private void loadAndOpen(int id, String appId, String type, String codeId) {
        AdNative.loadAd(Ads.item(id, "TouTiao", appId, type, codeId));
        idle();
        AdNative.openAd(Ads.call(id, "6", ""));
        idle();
    }

    /** Opens once before the load has answered, then again once it has. */
    private void openBeforeAndAfterLoad(int id, String appId, String type, String codeId) {
        AdNative.loadAd(Ads.item(id, "TouTiao", appId, type, codeId));
        AdNative.openAd(Ads.call(id, "6", ""));
        idle();
        AdNative.openAd(Ads.call(id, "6", ""));
        idle();
    }

    @Test
    public void adSourceAsksPermissionsAndInitsTheSdkOnceGranted() {
        // Clears the static SDK manager so the test can see that it is made only once permissions
        // are granted.
        TouTiaoAdsAgent.mTTAdManager = null;
        AdNative.initAdSource(Ads.source("TouTiao", "app-4"));
        // Without granted permissions the source asks for both, the agent can already be found
        // under a lower-case name, and a load fails with status 4 while the SDK manager stays
        // unset.
        assertEquals(asList(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE),
                asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNotNull(AdManager.getInstance().getAdAgent("toutiao"));
        AdNative.loadAd(Ads.item(41, "TouTiao", "app-4", "banner", "b4"));
        idle();
        assertNull(TouTiaoAdsAgent.mTTAdManager);

        startSource("app-4");
        assertNotNull(TouTiaoAdsAgent.mTTAdManager);
        TouTiaoAdsAgent agent = TouTiaoAdsAgent.getInstance();
        // Kept to check later that these loads reuse the same SDK client instead of making a new
        // one.
        Object sdk = agent.mTTAdNative;
        AdNative.loadAd(Ads.item(42, "TouTiao", "app-4", "banner", "b4"));
        // Item 43 has an empty app id and 44 an empty code id: 43 fails at once, while 42 reports
        // loaded and 44 fails only after idling, which gives the order 41, 43, 42, 44.
        AdNative.loadAd(Ads.item(43, "TouTiao", "", "banner", "b4"));
        AdNative.loadAd(Ads.item(44, "TouTiao", "app-4", "banner", ""));
        idle();
        assertSame(sdk, agent.mTTAdNative);
        assertEquals(asList("41 status 4", "43 status 4", "42 status 3", "44 status 4"), calls);
    }

    @Test
    public void bannerShowsBottomCentreClicksAndCloses() {
        startSource("app-5");
        loadAndOpen(51, "app-5", "banner", "b5");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The ad layout is the last child added to the content view; its container must be centred
        // horizontally and aligned to the bottom.
        ViewGroup adLayout = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        RelativeLayout container = (RelativeLayout) adLayout.getChildAt(0);
        int[] rules = ((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules();
        assertTrue(rules[RelativeLayout.CENTER_HORIZONTAL] != 0 && rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
        ViewGroup holder = (ViewGroup) container.getChildAt(0);
        // Clicking the ad view reports clicked; closing then reports status 9 and takes the holder
        // out of the container.
        holder.getChildAt(0).performClick();
        AdNative.closeAd(Ads.call(51, "8", ""));
        idle();
        assertNull(holder.getParent());
        assertEquals(asList("51 status 3", "51 status 7", "51 open true", "51 status 7", "51 status 7",
                "51 clicked", "51 status 9"), calls);

        final View[] shown = new View[1];
        // With a callback set for the position top, opening an item whose position name is top
        // hands its view to the callback and leaves the bottom container empty.
        AdManager.getInstance().setAdViewOnShow("top", new AdManager.ShowAdCallback() {
            @Override
            public void onShow(View view) {
                shown[0] = view;
            }
        });
        AdNative.loadAd(Ads.item(52, "TouTiao", "app-5", "banner", "b5"));
        idle();
        AdNative.openAd(Ads.call(52, "6", "top"));
        assertNotNull(shown[0]);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialOpensOnlyOnceLoadedClicksAndDismisses() {
        startSource("app-6");
        // The early open fails with open false before any load status; after idling the load
        // answers and the second open shows a dialog.
        openBeforeAndAfterLoad(61, "app-6", "interstitial", "i6");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing the dialog reports status 9, after the click has reported clicked.
        dialog.dismiss();
        idle();
        assertEquals(asList("61 open false", "61 status 3", "61 status 7", "61 open true", "61 status 7",
                "61 clicked", "61 status 9"), calls);
    }

    @Test
    public void rewardedVideoOpensRewardsAndCloses() {
        startSource("app-7");
        // The video goes from a failed early open, to loaded and open, then reward, then status 9,
        // with no click reported.
        openBeforeAndAfterLoad(71, "app-7", "video", "v7");
        assertEquals(asList("71 open false", "71 status 3", "71 status 7", "71 open true", "71 status 7", "71 reward", "71 status 9"), calls);
    }

    private ActivityController<TouTiaoSplashActivity> openSplash(int id, String appId) {
        startSource(appId);
        loadAndOpen(id, appId, "splash", "s" + id);
        // After Game.pass(100) the next started activity must be TouTiaoSplashActivity carrying
        // the item id in its id extra, and it must run with the ly_SplashTheme style.
        Game.pass(100);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TouTiaoSplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", -1));
        ActivityController<TouTiaoSplashActivity> splash = Robolectric.buildActivity(TouTiaoSplashActivity.class, intent).setup();
        assertEquals(R.style.ly_SplashTheme, splash.get().getThemeResId());
        return splash;
    }

    @Test
    public void splashAdShowsInItsActivityAndSkips() {
        ActivityController<TouTiaoSplashActivity> splash = openSplash(81, "app-8");
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) layout.getChildAt(0)).getChildAt(0).performClick();
        // Clicking the first child of the splash layout finishes the activity; destroying it
        // leaves two status 9 reports at the end of the list.
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        assertEquals(asList("81 status 3", "81 status 7", "81 open true", "81 status 7", "81 status 9", "81 status 9"), calls);
    }

    @Test
    public void splashAdTimeOverClosesIt() {
        ActivityController<TouTiaoSplashActivity> splash = openSplash(82, "app-8b");
        // Letting 3000 more pass finishes the splash on its own, and the last report is status 9.
        Game.pass(3000);
        assertTrue(splash.get().isFinishing());
        assertEquals("82 status 9", calls.get(calls.size() - 1));
    }

    @Test
    public void splashAdOpenFailsWithoutAnAdWithinTwoSeconds() {
        startSource("app-8c");
        // An empty code id gets no ad: after 2000 only status 3 has been reported, after 200 more
        // the open fails, and no splash activity is started.
        loadAndOpen(83, "app-8c", "splash", "");
        Game.pass(2000);
        assertEquals(asList("83 status 3"), calls);
        Game.pass(200);
        assertEquals(asList("83 status 3", "83 open false"), calls);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void nativeAdDataLoadsFetchesReportsAndDestroys() throws Exception {
        startSource("app-9");
        HashMap<String, Object> param = Ads.source("TouTiao", "app-9");
        param.put("adPlacementId", "n9");
        AdNative.loadNativeAdData(param, 1);
        idle();
        // Loading one native ad data gives a count of 1; fetching takes it, the count drops to 0,
        // and its values then read back by key.
        assertEquals(1, AdNative.getLoadedNativeAdDataCount(param));
        int id = AdNative.fetchNativeAdData(param);
        assertEquals(0, AdNative.getLoadedNativeAdDataCount(param));
        assertEquals("title n9-1", AdNative.getNativeAdDataValue(id, "title"));
        assertEquals("description n9-1", AdNative.getNativeAdDataValue(id, "desc"));
        assertEquals("https://ads.invalid/n9-1/icon.png", AdNative.getNativeAdDataValue(id, "iconUrl"));
        assertEquals("https://ads.invalid/n9-1/image.png", AdNative.getNativeAdDataValue(id, "imgUrl"));
        assertEquals("https://ads.invalid/n9-1/logo.png", AdNative.getNativeAdDataValue(id, "logoUrl"));

        // Reaches through the data's mINativeAd to the TouTiaoNativeAd's mTTNativeAd by
        // reflection, so the test can count the reports made on the SDK ad.
        TTNativeAd ad = (TTNativeAd) field(field(NativeAdFactory.getNativeAdData(id), "mINativeAd"), "mTTNativeAd");
        AdNative.nativeAdDataOnExposured(id, "");
        AdNative.nativeAdDataOnClicked(id, "");
        assertEquals(1, ad.getExposureCount());
        assertEquals(1, ad.getClickCount());
        // Destroying the data destroys the SDK ad and removes it, so its values read as null
        // afterwards.
        AdNative.destroyNativeAdData(id);
        assertTrue(ad.isDestroyed());
        assertNull(AdNative.getNativeAdDataValue(id, "title"));
    }

    private static Object field(Object object, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the named field must be
        // declared there and not inherited.
        Field field = object.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
