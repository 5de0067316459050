/*
 * Base class for ad-network plugins. Every load, open, close and check hook is an empty default,
 * so a subclass overrides only the ad types it serves. The final helpers send views and focus
 * requests through the AdManager singleton, which matches agents by the getAdAgentName value,
 * ignoring case.
 */
package com.brirator.framework.ads;

import android.app.Activity;
import android.view.View;

import com.brirator.framework.base.BaseAgent;

public abstract class BaseAdAgent extends BaseAgent {

    protected void loadAdSource(Activity paramActivity, AdSourceParam paramAdSourceParam) {
    }

    protected void loadSplash(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void loadBanner(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void loadInterstitial(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void loadVideo(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void loadNativeAdData(Activity paramActivity, NativeAdParam paramNativeAdParam, int count) {
    }

    protected void openSplash(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void openBanner(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void openInterstitial(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void openVideo(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void closeBanner(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void closeInterstitial(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void closeVideo(Activity paramActivity, AdItemParam paramAdItemParam) {
    }

    protected void checkAd(AdItemParam paramAdItemParam) {
    }

    public abstract String getAdAgentName();

    protected final void resetGameFocus() {
        AdManager.getInstance().resetGameFocus();
    }

    /**
     * The base agent name and the ad agent name are the same value, so one override serves both
     * lookups.
     */
    @Override
    public String getName() {
        return getAdAgentName();
    }

    /**
     * Final, so the manager is told each time init completes, after the base class has done its
     * own handling.
     */
    @Override
    public final void onInitFinish() {
        super.onInitFinish();
        AdManager.getInstance().onAgentInitFinish(this);
    }

    protected final void showAdView(AdItemParam paramAdItemParam, View paramView) {
        AdManager.getInstance().showAdView(this, paramAdItemParam, paramView);
    }

    protected final void removeAdView(AdItemParam paramAdItemParam, View paramView) {
        AdManager.getInstance().removeAdView(this, paramAdItemParam, paramView);
    }

    /**
     * The default declines the press; an agent returns true to report that it handled it.
     */
    protected boolean onBackPressed() {
        return false;
    }
}
