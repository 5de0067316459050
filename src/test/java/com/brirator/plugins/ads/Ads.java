package com.brirator.plugins.ads;

import java.util.HashMap;

/**
 * The maps the game hands to AdNative.
 */
public final class Ads {

    public static HashMap<String, Object> source(String agent, String appId) {
        HashMap<String, Object> source = new HashMap<>();
        source.put("adSourceAgent", agent);
        source.put("adSourceId", appId);
        return source;
    }

    /** An ad item as the game loads it, in the status LoadUnknow. */
    public static HashMap<String, Object> item(int id, String agent, String appId, String type, String codeId) {
        HashMap<String, Object> item = source(agent, appId);
        item.put("id", String.valueOf(id));
        item.put("adPlacementType", type);
        item.put("adPlacementId", codeId);
        item.put("status", "2");
        return item;
    }

    /** An open or close call from the game for one item. */
    public static HashMap<String, String> call(int id, String status, String positionName) {
        HashMap<String, String> call = new HashMap<>();
        call.put("id", String.valueOf(id));
        call.put("status", status);
        call.put("adPositionName", positionName);
        return call;
    }
}
