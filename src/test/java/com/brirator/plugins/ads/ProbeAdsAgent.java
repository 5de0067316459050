/*
 * A test ad agent named Probe that records each call routed to it as a string such as loadBanner
 * 12 in calls. The static finishInit lets a test keep init from finishing while init still reports
 * success, and last holds the instance that getInstance made most recently, so a test can inspect
 * it.
 */
package com.brirator.plugins.ads;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brirator.framework.ads.AdItemParam;
import com.brirator.framework.ads.BaseAdAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad plugin of the tests, found by AdManager like any plugin: records the calls routed to it.
 */
public class ProbeAdsAgent extends BaseAdAgent {
    public static boolean finishInit = true;
    public static ProbeAdsAgent last;
    public final List<String> calls = new ArrayList<>();

    public static ProbeAdsAgent getInstance() {
        // Each call makes a new agent and remembers it, so last always refers to the one created
        // most recently.
        return last = new ProbeAdsAgent();
    }

    @Override
    public boolean init(Activity activity) {
        if (finishInit) {
            onInitFinish();
        }
        // Succeeds either way; only the finished mark depends on finishInit.
        return true;
    }

    @Override
    public String getAdAgentName() {
        return "Probe";
    }

    @Override
    protected void loadSplash(Activity activity, AdItemParam item) {
        calls.add("loadSplash " + item.getId());
    }

    @Override
    protected void loadBanner(Activity activity, AdItemParam item) {
        calls.add("loadBanner " + item.getId());
    }

    @Override
    protected void loadInterstitial(Activity activity, AdItemParam item) {
        calls.add("loadInterstitial " + item.getId());
    }

    @Override
    protected void loadVideo(Activity activity, AdItemParam item) {
        calls.add("loadVideo " + item.getId());
    }

    @Override
    protected void openBanner(Activity activity, AdItemParam item) {
        calls.add("openBanner " + item.getId());
        // Hands a plain view to showAdView, so the open has a view to show.
        showAdView(item, new View(activity));
    }

    @Override
    protected void closeBanner(Activity activity, AdItemParam item) {
        calls.add("closeBanner " + item.getId());
    }

    @Override
    protected void checkAd(AdItemParam item) {
        calls.add("checkAd " + item.getId());
    }

    @Override
    protected boolean onBackPressed() {
        calls.add("back");
        // The call is recorded before false is returned.
        return false;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        calls.add("result " + requestCode);
    }
}
