/*
 * Static entry points that take parameter maps and drive AdManager, plus the native methods
 * through which ad events go back. Loaded AdItemParam objects are kept in mAdItemParamMap by id:
 * loadAd adds them, while closeAd and a Closed status remove them. openAd, closeAd and checkAd act
 * only on ids that are still present. Open and close also check the item's stored status under the
 * item's own lock before dispatching.
 */
package com.brirator.framework.ads;

import android.app.Activity;

import com.brirator.framework.LySdk;

import java.util.HashMap;

public class AdNative {

    /**
     * Reached from the calling thread and from UI-thread callbacks, so every access locks the map
     * itself.
     */
    private static HashMap<Integer, AdItemParam> mAdItemParamMap = new HashMap<Integer, AdItemParam>();

    /**
     * A missing or non-numeric "id" makes parseInt throw; that, like an unknown id, yields null,
     * and the caller then does nothing.
     */
    private static AdItemParam getAdItemParam(HashMap<String, String> paramMap) {
        AdItemParam adItemParam;
        try {
            int id = Integer.parseInt(paramMap.get("id"));
            synchronized (mAdItemParamMap) {
                adItemParam = mAdItemParamMap.get(id);
            }
        } catch (Throwable t) {
            adItemParam = null;
        }
        return adItemParam;
    }

    public static void removeAdItemParam(int id) {
        synchronized (mAdItemParamMap) {
            mAdItemParamMap.remove(id);
        }
    }

    public static void initAdSource(HashMap<String, Object> paramMap) {
        AdManager.getInstance().initAdSource(new AdSourceParam(paramMap));
    }

    public static void loadAd(HashMap<String, Object> paramMap) {
        Activity localActivity = LySdk.getInstance().getActivity();
        AdItemParam localAdItemParam = new AdItemParam(paramMap);
        synchronized (mAdItemParamMap) {
            // An item whose id is already present replaces the earlier one, so later lookups reach
            // only the newest.
            mAdItemParamMap.put(localAdItemParam.getId(), localAdItemParam);
        }
        AdManager.getInstance().loadAd(localActivity, localAdItemParam);
    }

    public static void loadNativeAdData(HashMap<String, Object> paramMap, int count) {
        Activity localActivity = LySdk.getInstance().getActivity();
        AdManager.getInstance().loadNativeAdData(localActivity, new NativeAdParam(paramMap), 1);
    }

    public static int getLoadedNativeAdDataCount(HashMap<String, Object> paramMap) {
        return NativeAdFactory.getLoadedNativeAdDataCount(new NativeAdParam(paramMap));
    }

    public static int fetchNativeAdData(HashMap<String, Object> paramMap) {
        INativeAdData iNativeAdData = NativeAdFactory.fetchNativeAdData(new NativeAdParam(paramMap));
        // Returns -1 when the factory has no data to hand out; otherwise returns the id used by
        // the calls below.
        return iNativeAdData != null ? iNativeAdData.getId() : -1;
    }

    public static String getNativeAdDataValue(int id, String field) {
        return NativeAdFactory.getNativeAdDataValue(id, field);
    }

    public static void nativeAdDataOnExposured(int id, String param) {
        INativeAdData iNativeAdData = NativeAdFactory.getNativeAdData(id);
        if (iNativeAdData != null) {
            Activity localActivity = LySdk.getInstance().getActivity();
            if (localActivity != null) {
                // Exposure is reported against the current Activity's decor view and is skipped
                // when no Activity is set; the click path below works the same way.
                iNativeAdData.onExposured(localActivity.getWindow().getDecorView());
            }
        }
    }

    public static void nativeAdDataOnClicked(int id, String param) {
        INativeAdData iNativeAdData = NativeAdFactory.getNativeAdData(id);
        if (iNativeAdData != null) {
            Activity localActivity = LySdk.getInstance().getActivity();
            if (localActivity != null) {
                iNativeAdData.onClicked(localActivity.getWindow().getDecorView());
            }
        }
    }

    public static void destroyNativeAdData(int id) {
        NativeAdFactory.destroyNativeAdData(id);
    }


    public static void openAd(HashMap<String, String> paramMap) {
        AdItemParam localAdItemParam = getAdItemParam(paramMap);
        if (localAdItemParam != null) {
            synchronized (localAdItemParam) {
                // Opening proceeds only from LoadSuccess (3) or LoadUnknow (2); in any other
                // state, such as Loading or Opened, the request is dropped.
                if ((localAdItemParam.getStatus() == AdItemParam.AdItemStaus_LoadSuccess)
                        || (localAdItemParam.getStatus() == AdItemParam.AdItemStaus_LoadUnknow)) {
                    // These writes go straight into the map and bypass the status setters, so no
                    // native status notification is sent for them.
                    localAdItemParam.setValue("status", paramMap.get("status"));
                    localAdItemParam.setValue("adPositionName", paramMap.get("adPositionName"));
                    Activity localActivity = LySdk.getInstance().getActivity();
                    AdManager.getInstance().openAd(localActivity, localAdItemParam);
                }
            }
        }
    }

    public static void closeAd(HashMap<String, String> paramMap) {
        AdItemParam localAdItemParam = getAdItemParam(paramMap);
        if (localAdItemParam != null) {
            synchronized (localAdItemParam) {
                Activity localActivity = LySdk.getInstance().getActivity();
                // Closing is allowed only while the item is Opening (6) or Opened (7).
                if ((localAdItemParam.getStatus() == AdItemParam.AdItemStaus_Opening)
                        || (localAdItemParam.getStatus() == AdItemParam.AdItemStaus_Opened)) {
                    localAdItemParam.setValue("status", paramMap.get("status"));
                    // The id is removed from the registry before dispatch, so a second close for
                    // the same id finds nothing and does nothing.
                    removeAdItemParam(localAdItemParam.getId());
                    AdManager.getInstance().closeAd(localActivity, localAdItemParam);
                }
            }
        }
    }

    public static void checkAd(HashMap<String, String> paramMap) {
        AdItemParam localAdItemParam = getAdItemParam(paramMap);
        if (localAdItemParam != null) {
            // The item is locked only while the check is posted; the agent runs the check later on
            // the UI thread.
            synchronized (localAdItemParam) {
                AdManager.getInstance().checkAd(localAdItemParam);
            }
        }
    }

    /**
     * Implemented in native code; AdManager calls each of these on the UI thread with the item's
     * id.
     */
    public static native void nativeSetAdItemStatus(int id, int state);

    public static native void nativeSetAdItemManualCheckStatus(int id);

    public static native void nativeOpenAdItemResult(int id, boolean result);

    public static native void nativeOnAdItemClicked(int id);

    public static native void nativeOnAdItemReward(int id);

}
