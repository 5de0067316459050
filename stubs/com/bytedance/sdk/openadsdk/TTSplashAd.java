// Stand-in for the TouTiao ad service SDK (not the real SDK): only the members the ad agent calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/** A splash ad: a green view with a skip control; its time is over after 3 s on screen. */
public class TTSplashAd {
    static final int SHOW_TIME = 3000;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    private final Context mContext;
    private AdInteractionListener mListener;

    TTSplashAd(Context context) {
        mContext = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        final Runnable timeOver = new Runnable() {
            @Override
            public void run() {
                mListener.onAdTimeOver();
            }
        };
        final AdView[] view = new AdView[1];
        view[0] = new AdView(mContext, Color.rgb(0x2E, 0x7D, 0x32), new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow(view[0], 0);
                view[0].postDelayed(timeOver, SHOW_TIME);
            }
        });
        view[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClicked(v, 0);
            }
        });
        view[0].addControl("Skip").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view[0].removeCallbacks(timeOver);
                mListener.onAdSkip();
            }
        });
        return view[0];
    }
}
