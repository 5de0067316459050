/*
 * Adapts one SDK native ad to the framework's INativeAd. Each getter reads straight from the
 * wrapped ad, and exposure, click and destroy pass through to the SDK's report and destroy calls
 * with the same view. The wrapped ad is fixed at construction.
 */
package com.brirator.plugins.ads.ttads;

import android.view.View;

import com.brirator.framework.ads.INativeAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * One native ad from the SDK, as the framework sees it.
 */
public class TouTiaoNativeAd implements INativeAd {

    private final TTNativeAd mTTNativeAd;

    public TouTiaoNativeAd(TTNativeAd ttNativeAd) {
        mTTNativeAd = ttNativeAd;
    }

    @Override
    public String getTitle() {
        return mTTNativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        // The framework's desc is the SDK's description.
        return mTTNativeAd.getDescription();
    }

    @Override
    public String getIconUrl() {
        return mTTNativeAd.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return mTTNativeAd.getImageUrl();
    }

    @Override
    public String getLogoUrl() {
        return mTTNativeAd.getLogoUrl();
    }

    @Override
    public void onExposured(View paramView) {
        mTTNativeAd.reportExposure(paramView);
    }

    @Override
    public void onClicked(View paramView) {
        mTTNativeAd.reportClick(paramView);
    }

    @Override
    public void destroy() {
        mTTNativeAd.destroy();
    }
}
