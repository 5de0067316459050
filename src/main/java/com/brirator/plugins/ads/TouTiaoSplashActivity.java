/*
 * Full-screen host for one queued splash ad. The agent stores the AdItemParam through
 * putAdItemParam and starts this activity with the param's id as the "id" extra. onCreate takes
 * and removes that param, pulls the oldest splash ad from the agent, adds the ad's view and arms a
 * 6-second handler message. The activity finishes on skip, on time-over, or through the canJump
 * handshake between the timer, onPause and onResume. onDestroy marks the item closed whenever one
 * was found.
 */
package com.brirator.plugins.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brirator.framework.LyPlugin;
import com.brirator.framework.ads.AdItemParam;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class TouTiaoSplashActivity extends Activity {

    private boolean canJump = false;
    private FrameLayout mLayout;
    /**
     * Static, so the agent can hand params in before the activity exists. Each entry is removed
     * when an activity instance claims it.
     */
    private static HashMap<Integer, AdItemParam> mAdItemParams = new HashMap<>();
    private static final String TAG = "TouTiaoAdsAgent";
    /**
     * Delay in milliseconds before message 1 calls next.
     */
    private static int AD_TIME_OUT = 6000;
    private AdItemParam mAdItemParam;
    Handler mHandler;

    public static void putAdItemParam(AdItemParam adItemParam){
        mAdItemParams.put(adItemParam.getId(), adItemParam);
    }

    /**
     * Static nested class holding the activity weakly, so a listener kept by the SDK does not keep
     * a finished activity alive. Each callback does nothing once the activity has been collected.
     */
    static class AdInteractionListener implements TTSplashAd.AdInteractionListener {
        WeakReference<TouTiaoSplashActivity> mWeakReference;

        public AdInteractionListener(TouTiaoSplashActivity activity){
            mWeakReference = new WeakReference<TouTiaoSplashActivity>(activity);
        }

        @Override
        public void onAdClicked(View view, int type) {
            Log.i(TAG, "SplashAd onAdClicked");

            if (mWeakReference.get() != null) {
                mWeakReference.get().mAdItemParam.onClicked();
            }
        }

        @Override
        public void onAdShow(View view, int type) {
            Log.i(TAG, "SplashAd onAdShow");
            if (mWeakReference.get() != null) {
                mWeakReference.get().mAdItemParam.openSuccess();
                mWeakReference.get().mAdItemParam.setStatusOpened();
            }
        }

        @Override
        public void onAdSkip() {
            Log.i(TAG, "SplashAd onAdSkip");
            if (mWeakReference.get() != null) {
                mWeakReference.get().mAdItemParam.setStatusClosed();
                mWeakReference.get().closeAd();
            }
        }

        @Override
        public void onAdTimeOver() {
            Log.i(TAG, "SplashAd onAdTimeOver");
            if (mWeakReference.get() != null) {
                mWeakReference.get().mAdItemParam.setStatusClosed();
                mWeakReference.get().closeAd();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(LyPlugin.getFrameworkResourceIdentifier("ly_SplashTheme", "style"));
        mLayout = new FrameLayout(this);
        setContentView(mLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Without a matching param, the activity finishes at once.
        if (!initParams()){
            if (mAdItemParam != null){
                mAdItemParam.openFail();
            }
            finish();
            return;
        }

        // Takes the oldest queued ad. If the queue has been emptied since openSplash polled it,
        // the open fails and the activity finishes.
        TTSplashAd ad = TouTiaoAdsAgent.getInstance().getTTSplashAd();
        if (ad == null) {
            if (mAdItemParam != null){
                mAdItemParam.openFail();
            }
            finish();
            return;
        }

        ad.setSplashInteractionListener(new AdInteractionListener(this));
        mLayout.addView(ad.getSplashView());

        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    next();
                }
            }
        };
        mHandler.sendEmptyMessageDelayed(1, AD_TIME_OUT);
    }

    private boolean initParams(){
        try {
            // -1 is the default when the extra is missing. Looking the param up and then removing
            // it means each param serves only one launch.
            int id = getIntent().getIntExtra("id", -1);
            mAdItemParam = mAdItemParams.get(id);
            mAdItemParams.remove(id);
            return mAdItemParam != null;
        }catch (Throwable t){
        }
        return false;
    }

    /**
     * First call only arms the flag; a second call while it is armed finishes. Example: the timer
     * fires after the first resume, canJump is already true, so the activity finishes. If the user
     * left through a click, onPause cleared the flag; the timer re-arms it, and the next onResume
     * finishes.
     */
    private void next() {
        if (canJump) {
            mHandler.removeCallbacksAndMessages(null);
            finish();
        } else {
            canJump = true;
        }
    }

    @Override
    protected void onPause() {
        // Turns off the transition animation when the activity pauses.
        overridePendingTransition(0, 0);

        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    public void closeAd() {
        mHandler.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mAdItemParam != null){
            mAdItemParam.setStatusClosed();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed, so the back key cannot close the ad.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
