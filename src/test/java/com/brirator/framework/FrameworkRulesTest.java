/*
 * Robolectric tests that start the game activity before each test and finish it after, with the
 * native callbacks to the game recorded by ShadowAdNative. The ad tests start a source named
 * Probe, then compare both the calls the probe agent recorded and the calls the game received
 * against exact ordered lists. tearDown resets the probe's static init flag so that one test's
 * setting cannot leak into the next.
 */
package com.brirator.framework;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brirator.framework.ads.AdItemParam;
import com.brirator.framework.ads.AdManager;
import com.brirator.framework.ads.AdNative;
import com.brirator.framework.ads.INativeAd;
import com.brirator.framework.ads.NativeAdFactory;
import com.brirator.framework.ads.NativeAdParam;
import com.brirator.framework.base.BaseMapParam;
import com.brirator.plugins.ads.Ads;
import com.brirator.plugins.ads.ProbeAdsAgent;
import com.brirator.plugins.ads.ShadowAdNative;
import com.garvirex.game.Game;
import com.garvirex.game.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/**
 * The rules the ad calls rest on: routing in AdManager, gating in AdNative, the status of an ad
 * item, the native ad registry and the typed getters of the game's maps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAdNative.class)
public class FrameworkRulesTest {
    private ActivityController<UnityPlayerActivity> controller;

    @Before
    public void setUp() {
        // The recorded list is static, so it is cleared before each test to keep earlier calls out
        // of the assertions.
        ShadowAdNative.calls.clear();
        controller = Game.start();
    }

    @After
    public void tearDown() {
        // Restores the default, since anAgentWhoseInitHasNotFinishedFailsEveryLoad sets the flag
        // to false.
        ProbeAdsAgent.finishInit = true;
        Game.finish(controller);
    }

    private static ProbeAdsAgent startProbe() {
        // The probe checked is the last one ProbeAdsAgent.getInstance made, read right after the
        // source starts.
        AdNative.initAdSource(Ads.source("Probe", "p"));
        return ProbeAdsAgent.last;
    }

    @Test
    public void callsReachTheNamedAgentByAdTypeAndCheckAdReachesIt() {
        ProbeAdsAgent probe = startProbe();
        // Names and types are matched without regard to case: agent probe with type SPLASH still
        // reaches loadSplash, as the expected list shows.
        AdNative.loadAd(Ads.item(1, "probe", "p", "SPLASH", "c"));
        AdNative.loadAd(Ads.item(2, "Probe", "p", "banner", "c"));
        AdNative.loadAd(Ads.item(3, "Probe", "p", "interstitial", "c"));
        AdNative.loadAd(Ads.item(4, "Probe", "p", "video", "c"));
        // Item 5's type poster matches no load method and item 6 names an agent that was never
        // started, so neither adds a call to the probe.
        AdNative.loadAd(Ads.item(5, "Probe", "p", "poster", "c"));
        AdNative.loadAd(Ads.item(6, "Other", "p", "banner", "c"));
        AdNative.checkAd(Ads.call(2, "", ""));
        AdNative.checkAd(Ads.call(6, "", ""));
        // checkAd reaches the agent only for a loaded item of that agent: 2 does, 6 belongs to
        // Other, the id two is not a number and 99 was never loaded, so only checkAd 2 is
        // recorded.
        HashMap<String, String> notANumber = Ads.call(0, "", "");
        notANumber.put("id", "two");
        AdNative.checkAd(notANumber);
        AdNative.checkAd(Ads.call(99, "", ""));
        assertEquals(asList("loadSplash 1", "loadBanner 2", "loadInterstitial 3", "loadVideo 4", "checkAd 2"), probe.calls);
    }

    @Test
    public void anAgentWhoseInitHasNotFinishedFailsEveryLoad() {
        // With init left unfinished, AdManager does not hand the agent out, so the load is failed
        // with status 4 and the probe records nothing.
        ProbeAdsAgent.finishInit = false;
        ProbeAdsAgent probe = startProbe();
        assertNull(AdManager.getInstance().getAdAgent("Probe"));
        AdNative.loadAd(Ads.item(7, "Probe", "p", "banner", "c"));
        assertTrue(probe.calls.isEmpty());
        assertEquals(asList("7 status 4"), ShadowAdNative.calls);
    }

    @Test
    public void openNeedsALoadAndCloseNeedsAnOpen() {
        ProbeAdsAgent probe = startProbe();
        // An item that arrives already in status 4 still reaches loadBanner, yet opening it is
        // refused; closing item 12 before any open is refused as well. Only after an open does one
        // close go through, and a second close and a later checkAd add nothing.
        HashMap<String, Object> failed = Ads.item(11, "Probe", "p", "banner", "c");
        failed.put("status", "4");
        AdNative.loadAd(failed);
        AdNative.openAd(Ads.call(11, "6", ""));
        AdNative.loadAd(Ads.item(12, "Probe", "p", "banner", "c"));
        AdNative.closeAd(Ads.call(12, "8", ""));
        AdNative.openAd(Ads.call(12, "6", ""));
        AdNative.closeAd(Ads.call(12, "8", ""));
        AdNative.closeAd(Ads.call(12, "8", ""));
        AdNative.checkAd(Ads.call(12, "", ""));
        assertEquals(asList("loadBanner 11", "loadBanner 12", "openBanner 12", "closeBanner 12"), probe.calls);
    }

    @Test
    public void itemStatusReachesTheGameAndOpenIsReportedOnce() {
        AdItemParam item = new AdItemParam(Ads.item(21, "Probe", "p", "banner", "c"));
        // Setting statuses 1 to 9 in turn reports only 1, 3, 4, 7 and 9 to the game, while
        // getStatus still ends at 9.
        for (int status = 1; status <= 9; status++) {
            item.setSetStatus(status);
        }
        assertEquals(9, item.getStatus());
        // The first openFail reports open false; the first openSuccess reports status 7 and then
        // open true; after that neither a second success nor a later failure reaches the game.
        item.openFail();
        item.openSuccess();
        item.openSuccess();
        item.openFail();
        assertEquals(asList("21 status 1", "21 status 3", "21 status 4", "21 status 7", "21 status 9",
                "21 open false", "21 status 7", "21 open true"), ShadowAdNative.calls);
    }

    private static HashMap<String, Object> nativeParam(String placementId) {
        // A TouTiao source param plus placement id; two such params that differ only in placement
        // id are different sources.
        HashMap<String, Object> map = Ads.source("TouTiao", "app");
        map.put("adPlacementId", placementId);
        return map;
    }

    @Test
    public void nativeAdFetchesOnlyUnusedDataOfItsOwnSource() {
        INativeAd ad = new INativeAd() {
            public String getTitle() {
                return "title";
            }

            public String getDesc() {
                return "desc";
            }

            public String getIconUrl() {
                return "icon";
            }

            public String getImgUrl() {
                return "img";
            }

            public String getLogoUrl() {
                return "logo";
            }

            public void onExposured(View view) {
            }

            public void onClicked(View view) {
            }

            public void destroy() {
            }
        };
        NativeAdParam first = new NativeAdParam(nativeParam("first"));
        NativeAdParam second = new NativeAdParam(nativeParam("second"));
        // Each created data gets an id. Fetching with a new but equal param finds second's data,
        // fetching second again finds nothing because that data is taken, and first's data is
        // still there.
        NativeAdFactory.createNativeAdData(first, ad);
        int secondId = NativeAdFactory.createNativeAdData(second, ad).getId();
        assertEquals(secondId, NativeAdFactory.fetchNativeAdData(new NativeAdParam(nativeParam("second"))).getId());
        assertNull(NativeAdFactory.fetchNativeAdData(second));
        assertNotNull(NativeAdFactory.fetchNativeAdData(first));
        assertEquals("img", NativeAdFactory.getNativeAdDataValue(secondId, "imgUrl"));
        // An unknown key or an unknown id gives null, and AdNative's fetch gives -1 when the
        // source has no data.
        assertNull(NativeAdFactory.getNativeAdDataValue(secondId, "price"));
        assertNull(NativeAdFactory.getNativeAdDataValue(-5, "title"));
        assertEquals(-1, AdNative.fetchNativeAdData(nativeParam("none")));
    }

    @Test
    public void typedGettersConvertWhatTheyCanAndElseGiveTheDefault() {
        HashMap<String, Object> map = new HashMap<>();
        BaseMapParam param = new BaseMapParam(map);
        map.put("int", 5);
        map.put("text", "7");
        map.put("word", "x");
        map.put("yes", true);
        map.put("long", 5L);
        map.put("minus", -1);
        map.put("null", null);
        // getInt accepts an Integer, a numeric string and a Boolean, with true read as 1, but a
        // Long or a non-numeric string gives the default.
        assertEquals(5, param.getInt("int", 0));
        assertEquals(7, param.getInt("text", 0));
        assertEquals(-2, param.getInt("word", -2));
        assertEquals(1, param.getInt("yes", 0));
        assertEquals(-2, param.getInt("long", -2));
        // getBoolean reads -1 as true and the word x as false rather than the default; only a
        // missing key gives the default.
        assertTrue(param.getBoolean("minus", false));
        assertFalse(param.getBoolean("word", true));
        assertTrue(param.getBoolean("missing", true));
        // getString gives an empty string for a missing key and the given default for a key mapped
        // to null.
        assertEquals("7", param.getString("text"));
        assertEquals("", param.getString("missing"));
        assertEquals("d", param.getString("null", "d"));
    }
}
