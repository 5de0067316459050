// Stand-in for the TouTiao ad service SDK (not the real SDK): only the members the ad agent calls.
package com.bytedance.sdk.openadsdk;

import android.view.View;

/** A native ad: texts and URLs made from its code id and number; counts what is reported to it. */
public class TTNativeAd {
    private final String mName;
    private int mExposureCount = 0;
    private int mClickCount = 0;
    private boolean mDestroyed = false;

    TTNativeAd(String codeId, int number) {
        mName = codeId + "-" + number;
    }

    public String getTitle() {
        return "title " + mName;
    }

    public String getDescription() {
        return "description " + mName;
    }

    public String getIconUrl() {
        return "https://ads.invalid/" + mName + "/icon.png";
    }

    public String getImageUrl() {
        return "https://ads.invalid/" + mName + "/image.png";
    }

    public String getLogoUrl() {
        return "https://ads.invalid/" + mName + "/logo.png";
    }

    public void reportExposure(View view) {
        mExposureCount++;
    }

    public void reportClick(View view) {
        mClickCount++;
    }

    public void destroy() {
        mDestroyed = true;
    }

    public int getExposureCount() {
        return mExposureCount;
    }

    public int getClickCount() {
        return mClickCount;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
