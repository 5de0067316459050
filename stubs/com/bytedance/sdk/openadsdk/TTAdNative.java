// Stand-in for the TouTiao ad service SDK (not the real SDK): only the members the ad agent calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads ads. Each load answers once through the main thread's queue, as a network answer would:
 * an empty code id gets an error, any other gets its ad.
 */
public class TTAdNative {
    static final int ERROR_NO_CODE_ID = 40001;

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    private interface Answer {
        void error(int code, String message);

        void ad();
    }

    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    private void answer(final AdSlot slot, final Answer answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub chooses between error and ad from the code id alone and makes no
                // network request, unlike the real SDK, whose answer comes from the ad service.
                if (TextUtils.isEmpty(slot.getCodeId())) {
                    answer.error(ERROR_NO_CODE_ID, "empty code id");
                } else {
                    answer.ad();
                }
            }
        });
    }

    /** The ad is given at once, well within the timeout. */
    public void loadSplashAd(AdSlot slot, final SplashAdListener listener, int timeout) {
        // This stub ignores the timeout argument and never calls onTimeout, unlike the real SDK,
        // which calls onTimeout when no splash ad has loaded within that time.
        answer(slot, new Answer() {
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            public void ad() {
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, final InteractionAdListener listener) {
        answer(slot, new Answer() {
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            public void ad() {
                listener.onInteractionAdLoad(new TTInteractionAd());
            }
        });
    }

    public void loadBannerAd(AdSlot slot, final BannerAdListener listener) {
        answer(slot, new Answer() {
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            public void ad() {
                listener.onBannerAdLoad(new TTBannerAd(mContext));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, final RewardVideoAdListener listener) {
        answer(slot, new Answer() {
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            public void ad() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    /** As many ads as the slot asks for. */
    public void loadNativeAd(final AdSlot slot, final NativeAdListener listener) {
        answer(slot, new Answer() {
            public void error(int code, String message) {
                listener.onError(code, message);
            }

            public void ad() {
                List<TTNativeAd> ads = new ArrayList<TTNativeAd>();
                for (int i = 1; i <= slot.getAdCount(); i++) {
                    ads.add(new TTNativeAd(slot.getCodeId(), i));
                }
                listener.onNativeAdLoad(ads);
            }
        });
    }
}
