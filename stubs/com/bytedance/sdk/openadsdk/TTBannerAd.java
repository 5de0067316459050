// Stand-in for the TouTiao ad service SDK (not the real SDK): only the members the ad agent calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A banner ad: a blue view with a small dislike control. */
public class TTBannerAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    private final Context mContext;
    private AdInteractionListener mListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;
    private TTAppDownloadListener mDownloadListener;
    private int mSlideIntervalTime;
    private AdView mView;

    TTBannerAd(Context context) {
        mContext = context;
    }

    /**
     * Only stored: this stub never rotates the banner, while the SDK switches banner ads at this
     * interval.
     */
    public void setSlideIntervalTime(int time) {
        mSlideIntervalTime = time;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        mDislikeCallback = callback;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    public View getBannerView() {
        if (mView == null) {
            mView = new AdView(mContext, Color.rgb(0x15, 0x65, 0xC0), new Runnable() {
                @Override
                public void run() {
                    mListener.onAdShow(mView, 0);
                }
            });
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onAdClicked(v, 0);
                }
            });
            mView.addControl("X").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping X reports a dislike at once, where the SDK first shows a dialog of
                    // reasons.
                    mDislikeCallback.onSelected(0, "dislike");
                }
            });
        }
        return mView;
    }
}
