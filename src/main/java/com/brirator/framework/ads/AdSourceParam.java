/*
 * Reads an ad source's map for the agent name, id and key, using the same keys that AdItemParam
 * uses.
 */
package com.brirator.framework.ads;

import com.brirator.framework.base.BaseMapParam;

import java.util.HashMap;

public final class AdSourceParam extends BaseMapParam {

    public AdSourceParam(HashMap<String, Object> paramMap) {
        super(paramMap);
    }

    public String getName() {
        return getString("adSourceAgent");
    }

    public String getId() {
        return getString("adSourceId");
    }

    public String getKey() {
        return getString("adSourceKey");
    }

}
