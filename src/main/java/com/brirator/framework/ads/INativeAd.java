/*
 * Contract for a plugin's native ad: text and image URLs for display, exposure and click reporting
 * against a view, and release.
 */
package com.brirator.framework.ads;

import android.view.View;

public interface INativeAd {
    public String getTitle();

    public String getDesc();

    public String getIconUrl();

    public String getImgUrl();

    public String getLogoUrl();

    public void onExposured(View paramView);

    public void onClicked(View paramView);

    public void destroy();
}
