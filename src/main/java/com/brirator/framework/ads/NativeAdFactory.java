/*
 * Keeps a process-wide registry of native ad data objects keyed by their ids, so ads can be
 * created once, handed out later by matching parameters, read field by field through a numeric id,
 * and finally destroyed. Every method that touches the shared static map locks on the map itself.
 * An entry stays in the registry after being fetched and is only removed by one of the destroy
 * methods; nothing in this class clears the used flag.
 */
package com.brirator.framework.ads;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

public class NativeAdFactory
{
    /**
     * Registry of every created, not yet destroyed ad data object, keyed by the id each object
     * reports.
     */
    private static Map<Integer,NativeAdData> sNativeAdDataMap = new HashMap<Integer, NativeAdData>();
    
    public static INativeAdData createNativeAdData(NativeAdParam param, INativeAd nativeAd)
    {
        synchronized (sNativeAdDataMap)
        {
            NativeAdData data = new NativeAdData(param, nativeAd);
            // An entry already stored under the same id is replaced without being destroyed.
            sNativeAdDataMap.put(data.getId(), data);
            return data;
        }
    }

    /**
     * Counts only entries still available to fetchNativeAdData; fetched entries stay in the map
     * but are skipped because they are marked used.
     */
    protected static int getLoadedNativeAdDataCount(NativeAdParam param)
    {
        int ret = 0;
        synchronized (sNativeAdDataMap)
        {
            for (Entry<Integer, NativeAdData> item : sNativeAdDataMap.entrySet())
            {
                NativeAdData data = item.getValue();
                if (data.getAdSourceItemParam().isEqual(param) && data.mIsUsed == false)
                {
                    ret++;
                }
            }
        }
        return ret;
    }

    public static INativeAdData fetchNativeAdData(NativeAdParam param)
    {
        synchronized (sNativeAdDataMap)
        {
            for (Entry<Integer, NativeAdData> item : sNativeAdDataMap.entrySet())
            {
                NativeAdData data = item.getValue();
                // Which matching entry is returned depends on HashMap iteration order, not
                // creation order.
                if (data.getAdSourceItemParam().isEqual(param) && data.mIsUsed == false)
                {
                    // Marking the entry inside the lock means two threads fetching for the same
                    // parameters never receive the same entry.
                    data.mIsUsed = true;
                    return data;
                }
            }
        }        
        return null;
    }
    
    public static INativeAdData getNativeAdData(int dataId)
    {
        synchronized (sNativeAdDataMap)
        {
            // Finds the entry by comparing each stored object's own id, scanning the whole map.
            for (Entry<Integer, NativeAdData> item : sNativeAdDataMap.entrySet())
            {
                NativeAdData data = item.getValue();
                if (data.getId() == dataId)
                {
                    return data;
                }
            }
        }
        return null;
    }
    
    public static String getNativeAdDataValue(int dataId, String field)
    {
        INativeAdData data = getNativeAdData(dataId);
        if (data != null)
        {
            // Field names are matched exactly and case-sensitively; an unknown field or an unknown
            // id yields null.
            if ("title".equals(field))
                return data.getTitle();
            else if ("desc".equals(field))
                return data.getDesc();
            else if ("iconUrl".equals(field))
                return data.getIconUrl();
            else if ("imgUrl".equals(field))
                return data.getImgUrl();
            else if ("logoUrl".equals(field))
                return data.getLogoUrl();
        }
        return null;
    }
    
    public static void destroyNativeAdData(int dataId)
    {
        synchronized (sNativeAdDataMap)
        {
            NativeAdData data = sNativeAdDataMap.get(dataId);
            if (data != null)
            {
                data.destroyNativeAd();
            }
            // Removing an id that is not in the map does nothing, so repeated destroys of the same
            // id are harmless.
            sNativeAdDataMap.remove(dataId);
        }
    }
    
    public static void destroyNativeAdData(NativeAdData data)
    {
        synchronized (sNativeAdDataMap)
        {
            if (data != null)
            {
                int dataId = data.getId();
                // The object stored under the argument's id is the one destroyed, which may differ
                // from the argument if another object replaced it under that id.
                NativeAdData oldData = sNativeAdDataMap.get(dataId);
                if (oldData != null)
                {
                    oldData.destroyNativeAd();
                }
                sNativeAdDataMap.remove(dataId);
            }
        }
    }
}
