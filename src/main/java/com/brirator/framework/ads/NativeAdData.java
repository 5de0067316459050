/*
 * Wraps a plugin's INativeAd together with a numeric id and the request parameters it was loaded
 * for, and forwards content reads and events to it. Its destroy goes through NativeAdFactory,
 * while destroyNativeAd releases the wrapped ad itself.
 */
package com.brirator.framework.ads;

import android.view.View;

public final class NativeAdData implements INativeAdData {
    /**
     * Shared by all instances; the pre-increment makes the first id 1, the next 2, and so on.
     */
    private static int count_id = 0;
    protected final NativeAdParam mAdSourceItemParam;
    protected final int mId;
    protected final INativeAd mINativeAd;

    protected boolean mIsUsed = false;

    NativeAdData(NativeAdParam paramNativeAdParam, INativeAd nativeAd) {
        mId = ++count_id;
        mAdSourceItemParam = paramNativeAdParam;
        mINativeAd = nativeAd;
    }

    public final NativeAdParam getAdSourceItemParam() {
        return mAdSourceItemParam;
    }

    @Override
    public final int getId() {
        return mId;
    }

    @Override
    public String getTitle() {
        return mINativeAd.getTitle();
    }

    @Override
    public String getDesc() {
        return mINativeAd.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mINativeAd.getIconUrl();
    }

    @Override
    public String getImgUrl() {
        return mINativeAd.getImgUrl();
    }

    @Override
    public String getLogoUrl() {
        return mINativeAd.getLogoUrl();
    }

    @Override
    public void onExposured(View paramView) {
        mINativeAd.onExposured(paramView);
    }

    @Override
    public void onClicked(View paramView) {
        mINativeAd.onClicked(paramView);
    }

    /**
     * Hands this object itself, not its id, to the factory.
     */
    @Override
    public void destroy() {
        NativeAdFactory.destroyNativeAdData(this);
    }

    protected void destroyNativeAd() {
        mINativeAd.destroy();
    }

}
