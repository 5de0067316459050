package com.brirator.framework.ads;

/**
 * A native ad as the game sees it: the ad itself and the id the game refers to it by.
 */
public interface INativeAdData extends INativeAd {
    public int getId();
}
