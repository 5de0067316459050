/*
 * Wraps the game's map for a native ad source and reads its three keys as strings. isEqual treats
 * two params as the same source only when agent, source id and placement id all match, so a new
 * param built from equal values matches an earlier one.
 */
package com.brirator.framework.ads;

import com.brirator.framework.base.BaseMapParam;

import java.util.HashMap;

/**
 * The game's description of a native ad source: agent name, source id and placement id.
 */
public final class NativeAdParam extends BaseMapParam {

    public NativeAdParam(HashMap<String, Object> paramMap) {
        super(paramMap);
    }

    public String getAdSourceAgent() {
        return getString("adSourceAgent");
    }

    public String getAdSourceId() {
        return getString("adSourceId");
    }

    public String getAdPlacementId() {
        return getString("adPlacementId");
    }

    public boolean isEqual(NativeAdParam other) {
        return getAdSourceAgent().equals(other.getAdSourceAgent())
                && getAdSourceId().equals(other.getAdSourceId())
                && getAdPlacementId().equals(other.getAdPlacementId());
    }
}
