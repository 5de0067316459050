/*
 * Wraps one ad placement's parameter map and acts as its lifecycle handle. Each status change is
 * written into the map under "status" and then pushed through AdManager to the native side, keyed
 * by the map's "id". Closing also drops the item from AdNative's id registry, so later open, close
 * or check calls for that id find nothing. The isOpened flag makes a success report go out only
 * once.
 */
package com.brirator.framework.ads;

import com.brirator.framework.base.BaseMapParam;

import java.util.HashMap;

public final class AdItemParam extends BaseMapParam {

    public static final int AdItemStaus_Loading = 1;
    public static final int AdItemStaus_LoadUnknow = 2;
    public static final int AdItemStaus_LoadSuccess = 3;
    public static final int AdItemStaus_LoadFail = 4;
    public static final int AdItemStaus_PreOpening = 5;
    public static final int AdItemStaus_Opening = 6;
    public static final int AdItemStaus_Opened = 7;
    public static final int AdItemStaus_Closing = 8;
    public static final int AdItemStaus_Closed = 9;

    public static final int AdItemOpenResult_Success = 0;
    public static final int AdItemOpenResult_Fail = 1;

    /**
     * Set by the first openSuccess and never cleared, so it gates both open callbacks for the life
     * of the object.
     */
    private boolean isOpened = false;

    public AdItemParam(HashMap<String, Object> paramMap) {
        super(paramMap);
    }

    public int getId() {
        return getInt("id", 0);
    }

    public int getStatus() {
        return getInt("status", 0);
    }

    /**
     * Every named status setter goes through here, so the stored value and the native notification
     * stay in step; AdManager posts the notification to the UI thread.
     */
    private void handleSetStatus(int status) {
        setValue("status", String.valueOf(status));
        AdManager.getInstance().onAdStatusChanged(this, status);
    }

    /**
     * Only Loading, LoadSuccess, LoadFail, Opened and Closed are acted on; any other value, for
     * example 6, falls through the switch and changes nothing.
     */
    public void setSetStatus(int status) {
        switch (status) {
            case AdItemStaus_Loading:
                setStatusLoading();
                break;
            case AdItemStaus_LoadSuccess:
                setStatusLoadSuccess();
                break;
            case AdItemStaus_LoadFail:
                setStatusLoadFail();
                break;
            case AdItemStaus_Opened:
                setStatusOpened();
                break;
            case AdItemStaus_Closed:
                setStatusClosed();
                break;
        }
    }

    public void setStatusLoading() {
        handleSetStatus(AdItemStaus_Loading);
    }

    public void setStatusLoadSuccess() {
        handleSetStatus(AdItemStaus_LoadSuccess);
    }

    public void setStatusLoadFail() {
        handleSetStatus(AdItemStaus_LoadFail);
    }

    public void setStatusOpened() {
        handleSetStatus(AdItemStaus_Opened);
    }

    public void setStatusClosed() {
        // Removal comes first, so the id is gone from the registry before the Closed status is
        // reported.
        AdNative.removeAdItemParam(getId());
        handleSetStatus(AdItemStaus_Closed);
    }

    public void onClicked() {
        AdManager.getInstance().onAdClicked(this);
    }

    public void onReward() {
        AdManager.getInstance().onAdReward(this);
    }

    public String getAdSourceAgent() {
        return getString("adSourceAgent");
    }

    public String getAdSourceId() {
        return getString("adSourceId");
    }

    public String getAdSourceKey() {
        return getString("adSourceKey");
    }

    public String getAdType() {
        return getString("adPlacementType");
    }

    public String getAdId() {
        return getString("adPlacementId");
    }

    public String getAdPositionName() {
        return getString("adPositionName");
    }

    public void openSuccess() {
        // A second success report does nothing, so the native side sees Opened and the success
        // result only once.
        if (!isOpened) {
            isOpened = true;
            setStatusOpened();
            AdManager.getInstance().openAdResult(this, true);
        }
    }

    public void openFail() {
        // A failure after a success is ignored; failures before one are reported each time,
        // because this path leaves isOpened false.
        if (!isOpened) {
            AdManager.getInstance().openAdResult(this, false);
        }
    }

    public void setManualCheckStatus() {
        AdNative.nativeSetAdItemManualCheckStatus(getId());
    }

}
