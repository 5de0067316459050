/*
 * Adapts the bytedance open ad SDK to the framework's BaseAdAgent so that splash, interstitial,
 * banner, reward video and native ads can be loaded and opened per AdItemParam. Every loader first
 * calls initSdk with the ad source id, which sets up the shared TTAdManager and TTAdNative once
 * per app id. Loaded ads are stored in maps keyed by AdItemParam id, and the matching open, close
 * and remove methods read and clear those maps. SDK listener callbacks report progress back
 * through the AdItemParam status setters and its openSuccess, openFail, onClicked and onReward
 * calls. Splash ads are queued in a set, and TouTiaoSplashActivity drains that set through
 * getTTSplashAd.
 */
package com.brirator.plugins.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.brirator.framework.LyThread;
import com.brirator.framework.ads.AdItemParam;
import com.brirator.framework.ads.AdSourceParam;
import com.brirator.framework.ads.BaseAdAgent;
import com.brirator.framework.ads.NativeAdFactory;
import com.brirator.framework.ads.NativeAdParam;
import com.brirator.framework.utils.AppUtils;
import com.brirator.framework.utils.SysConfig;
import com.brirator.framework.utils.ToastUtil;
import com.brirator.plugins.ads.ttads.AppDownloadStatusListener;
import com.brirator.plugins.ads.ttads.TouTiaoNativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Used as a singleton through getInstance. All ad state lives in instance fields except the
 * manager, which is static.
 */
public class TouTiaoAdsAgent extends BaseAdAgent {

    public static final String AGENTNAME = "TouTiao";
    public static final String TAG = "TouTiaoAdsAgent";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static TouTiaoAdsAgent mInstance;

    /**
     * Set in init from the activity's display metrics. The banner takes the full screen width and
     * a fixed height of 57 dp.
     */
    int screenWidth;
    int screenHeight;
    int bannerWidth;
    int bannerHeight;

    /**
     * Replaced each time initSdk sets up a new app id. mTTAdNative is created from it and used by
     * every loader.
     */
    public static TTAdManager mTTAdManager;
    public TTAdNative mTTAdNative = null;
    /**
     * Splash ads returned by the SDK wait here until TouTiaoSplashActivity takes one. Adds and
     * removals synchronize on the set itself. Because the set keeps insertion order, getTTSplashAd
     * hands out the oldest ad first.
     */
    protected LinkedHashSet<TTSplashAd> mTTSplashAdList = new LinkedHashSet<>();
    /**
     * Maps keyed by AdItemParam.getId(). An entry is put on a successful load and removed on
     * close, a failed open or an error.
     */
    private HashMap<Integer, TTInteractionAd> mInterstitialAdMap = new HashMap<>();
    private HashMap<Integer, TTBannerAd> mBannerAdMap = new HashMap<>();
    /**
     * Holds the container that openBanner builds, so that removeBanner can detach it again.
     */
    private HashMap<Integer, FrameLayout> mBannerAdViewMap = new HashMap<>();
    private HashMap<Integer, TTRewardVideoAd> mRewardVideoAdMap = new HashMap<>();

    /**
     * App id of the last successful SDK setup. It stays null until the first success, so a failed
     * setup is tried again on the next call.
     */
    private String mCurrentInitedSdkAppid;

    public static TouTiaoAdsAgent getInstance() {
        if (mInstance == null) {
            mInstance = new TouTiaoAdsAgent();
        }
        return mInstance;
    }

    @Override
    public boolean init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        bannerWidth = screenWidth;
        bannerHeight = dpToPx(57);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && SysConfig.getTargetSdkVersion() >= Build.VERSION_CODES.M) {
            checkAndRequestPermission(activity);
        }
        onInitFinish();

        return true;
    }

    @Override
    protected void loadAdSource(final Activity activity, AdSourceParam adSourceParam) {
        initSdk(activity, adSourceParam.getId());
    }

    /**
     * Returns true at once if the SDK is already set up for this app id. It returns false for an
     * empty id, or while checkPermission still lists a missing permission. Every loader turns
     * false into a load failure, so ads stay unavailable until both permissions are granted.
     */
    protected boolean initSdk(Activity activity, String appId) {
        if (!TextUtils.isEmpty(mCurrentInitedSdkAppid) && appId.equals(mCurrentInitedSdkAppid)) {
            return true;
        } else if (!TextUtils.isEmpty(appId)) {
            if (!appId.equals(mCurrentInitedSdkAppid)) {
                List<String> permissions = checkPermission(activity);
                if (permissions.isEmpty()) {
                    //init the sdk.
                    mTTAdManager = TTAdManagerFactory.getInstance(activity);
                    if (SysConfig.isDebug()) {
                        mTTAdManager.openDebugMode();
                    }
                    // The global download listener gets the application context rather than the
                    // activity.
                    mTTAdManager.setAppId(appId).setName(SysConfig.getAppName()).setTitleBarTheme(0)
                            .setAllowShowNotifiFromSDK(true)
                            .setAllowLandingPageShowWhenScreenLock(true)
                            .setGlobalAppDownloadListener(new AppDownloadStatusListener(activity.getApplicationContext()))
                            .setDirectDownloadNetworkType(4, 3, 5);

                    // Created from the activity passed on the first setup. loadInterstitial later
                    // recreates it with its own activity.
                    mTTAdNative = mTTAdManager.createAdNative(activity);
                    // Recorded only after the full setup succeeds, so a denied permission leads to
                    // a fresh attempt next time.
                    mCurrentInitedSdkAppid = appId;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Request code passed to ActivityCompat.requestPermissions.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 101;

    private void checkAndRequestPermission(Activity activity) {
        requestPermission(activity, checkPermission(activity));
    }

    /**
     * Returns whichever of READ_PHONE_STATE and WRITE_EXTERNAL_STORAGE are not yet granted. The
     * list is empty below API 23, or when the target SDK is below 23, because runtime grants do
     * not apply there.
     */
    private List<String> checkPermission(Activity activity) {
        List<String> neededPermissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || SysConfig.getTargetSdkVersion() < Build.VERSION_CODES.M) {
            return neededPermissions;
        }
        if ((ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)) {
            neededPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            neededPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return neededPermissions;
    }

    /**
     * Does nothing before API 23, for a target SDK below 23, or when the list is empty.
     */
    private void requestPermission(Activity activity, List<String> neededPermissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || SysConfig.getTargetSdkVersion() < Build.VERSION_CODES.M) {
            return;
        }
        if (neededPermissions.size() > 0) {
            String[] permissions = new String[neededPermissions.size()];
            neededPermissions.toArray(permissions);
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS_CODE);
        }
    }

    /**
     * Uses the system display density, not the activity's. Example: 57 dp at density 2.75 is
     * 156.75, which rounds to 157 px.
     */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Removes and returns the oldest queued splash ad, or null when the queue is empty.
     */
    public TTSplashAd getTTSplashAd() {
        synchronized (mTTSplashAdList) {
            TTSplashAd ad = null;
            Iterator<TTSplashAd> it = getInstance().mTTSplashAdList.iterator();
            if (it.hasNext()) {
                ad = it.next();
                it.remove();
            }
            return ad;
        }
    }

    @Override
    protected void loadSplash(final Activity activity, final AdItemParam adItemParam) {
        if (!initSdk(activity, adItemParam.getAdSourceId())) {
            adItemParam.setStatusLoadFail();
            return;
        }

        adItemParam.setStatusLoadSuccess();
    }

    @Override
    protected void openSplash(final Activity activity, final AdItemParam adItemParam) {

        // Asks for an image the size of the whole screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItemParam.getAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .build();

        // The 2000 passed at the end is the SDK's own load timeout. onError and onTimeout only
        // log; the failure surfaces when openSplash's polling gives up.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "SplashAd onError, code:" + code + ", message:" + message);
            }

            @Override
            public void onTimeout() {
                Log.i(TAG, "SplashAd onTimeout");
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                Log.i(TAG, "SplashAd onSplashAdLoad");
                synchronized (mTTSplashAdList) {
                    mTTSplashAdList.add(ttSplashAd);
                }
            }
        }, 2000);

        // Starts polling the queue with an elapsed time of 0.
        openSplash(activity, adItemParam, 0);
    }

    /**
     * Checks the queue every 100 ms on the LyThread handler. Example: checks run at time 0, 100, …
     * 2000, which is 21 checks; the call with time 2100 reports openFail. The wait is therefore
     * about 2.1 s at most.
     */
    private void openSplash(final Activity activity, final AdItemParam adItemParam, final int time) {
        final int MAX_TIME_OUT = 2000;
        if (time > MAX_TIME_OUT) {
            adItemParam.openFail();
            return;
        }
        // Only tests for emptiness here. The ad itself is taken later by the activity through
        // getTTSplashAd.
        if (mTTSplashAdList.isEmpty()) {
            LyThread.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openSplash(activity, adItemParam, time + 100);
                }
            }, 100);
        } else {
            //open success.
            TouTiaoSplashActivity.putAdItemParam(adItemParam);
            Intent intent = new Intent(activity, TouTiaoSplashActivity.class);
            intent.putExtra("id", adItemParam.getId());
            activity.startActivity(intent);
        }
    }

    @Override
    protected void loadInterstitial(final Activity activity, final AdItemParam adItemParam) {
        if (!initSdk(activity, adItemParam.getAdSourceId())) {
            adItemParam.setStatusLoadFail();
            return;
        }

        try {
            // Recreates the shared TTAdNative with this activity on every interstitial load, which
            // replaces the instance the other loaders use.
            mTTAdNative = mTTAdManager.createAdNative(activity);
            // Requests a square image at 80% of the screen width. Example: a width of 1080 gives
            // 864 x 864.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adItemParam.getAdId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize((int) (screenWidth * 0.8), (int) ((screenWidth) * 0.8))
                    .build();

            mTTAdNative.loadInteractionAd(adSlot, new TTAdNative.InteractionAdListener() {
                @Override
                public void onError(int code, String message) {
                    Log.i(TAG, "loadInterstitial onError: code = " + code + ", message = " + message);
                    // Both branches mark the load as failed. Only while the item is still loading
                    // is any stored ad dropped first.
                    if (adItemParam.getStatus() == AdItemParam.AdItemStaus_Loading) {
                        removeInterstitial(adItemParam);
                        adItemParam.setStatusLoadFail();
                    } else {
                        adItemParam.setStatusLoadFail();
                    }
                }

                @Override
                public void onInteractionAdLoad(TTInteractionAd ttInteractionAd) {
                    Log.i(TAG, "loadInterstitial onInteractionAdLoad");
                    // Stored before the status turns to success, so the ad is already in the map
                    // by the time success is reported.
                    mInterstitialAdMap.put(adItemParam.getId(), ttInteractionAd);

                    adItemParam.setStatusLoadSuccess();

                    ttInteractionAd.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Log.i(TAG, "ttInteractionAd onAdClicked");
                            adItemParam.onClicked();
                        }

                        @Override
                        public void onAdShow() {
                            Log.i(TAG, "ttInteractionAd onAdShow");
                            adItemParam.openSuccess();
                            adItemParam.setStatusOpened();
                        }

                        @Override
                        public void onAdDismiss() {
                            Log.i(TAG, "ttInteractionAd onAdDismiss");
                            removeInterstitial(adItemParam);
                            adItemParam.setStatusClosed();
                        }
                    });
                    // interaction type 4: download ad
                    if (ttInteractionAd.getInteractionType() == 4) {
                        ttInteractionAd.setDownloadListener(new DownloadListener(activity));
                    }

                }

            });

        } catch (Throwable t) {
            // Any throw while creating the native object, building the slot or starting the
            // request counts as a load failure.
            removeInterstitial(adItemParam);
            adItemParam.setStatusLoadFail();
        }
    }

    @Override
    protected void openInterstitial(Activity activity, AdItemParam adItemParam) {
        // The ad stays in the map after it is shown, until onAdDismiss or closeInterstitial
        // removes it. A missing ad or a throw from show removes it and reports openFail.
        TTInteractionAd interstitial = mInterstitialAdMap.get(adItemParam.getId());
        try {
            if (interstitial != null) {
                interstitial.showInteractionAd(activity);
                return;
            }
        } catch (Throwable t) {
        }

        removeInterstitial(adItemParam);
        adItemParam.openFail();
    }

    @Override
    protected void closeInterstitial(Activity activity, AdItemParam adItemParam) {
        removeInterstitial(adItemParam);
        adItemParam.setStatusClosed();
    }

    private void removeInterstitial(AdItemParam adItemParam) {
        mInterstitialAdMap.remove(adItemParam.getId());
    }

    @Override
    protected void loadBanner(final Activity activity, final AdItemParam adItemParam) {
        if (!initSdk(activity, adItemParam.getAdSourceId())) {
            adItemParam.setStatusLoadFail();
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItemParam.getAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(bannerWidth, bannerHeight)
                .build();

        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "loadBannerAd onError, code =" + code + ", message =" + message);
                if (adItemParam.getStatus() == AdItemParam.AdItemStaus_Loading) {
                    removeBanner(adItemParam);
                    adItemParam.setStatusLoadFail();
                } else {
                    adItemParam.setStatusLoadFail();
                }
            }

            @Override
            public void onBannerAdLoad(final TTBannerAd ttBannerAd) {
                Log.i(TAG, "loadBannerAd onBannerAdLoad");
                // Kept until removeBanner runs, from a close, a dislike choice, a load error or a
                // failed open.
                mBannerAdMap.put(adItemParam.getId(), ttBannerAd);

                adItemParam.setStatusLoadSuccess();

                try {
                    // The optional "refreshInterval" param is parsed as an integer for the slide
                    // interval. An empty value skips this, and a non-numeric one is swallowed by
                    // the catch.
                    String refreshInterval = adItemParam.getString("refreshInterval");
                    if (refreshInterval != null && refreshInterval.length() > 0){
                        ttBannerAd.setSlideIntervalTime(Integer.parseInt(refreshInterval));
                    }
                } catch (Throwable t) {
                    // ignored
                }

                ttBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.i(TAG, "ttBannerAd onAdClicked: type = " + type);
                        adItemParam.onClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.i(TAG, "ttBannerAd onAdShow: type = " + type);

                        adItemParam.openSuccess();
                        adItemParam.setStatusOpened();
                    }
                });
                // Picking a dislike option closes the item and removes the banner together with
                // its view. Cancelling does nothing.
                ttBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Log.i(TAG, "ttBannerAd onSelected: position = " + position + ", value = " + value);
                        adItemParam.setStatusClosed();
                        removeBanner(adItemParam);
                    }

                    @Override
                    public void onCancel() {
                        Log.i(TAG, "ttBannerAd onCancel");
                    }
                });
                ttBannerAd.setDownloadListener(new DownloadListener(activity));
            }
        });
    }

    @Override
    protected void openBanner(Activity activity, AdItemParam adItemParam) {
        TTBannerAd ttBannerAd = mBannerAdMap.get(adItemParam.getId());
        try {
            if (ttBannerAd != null) {
                adItemParam.openSuccess();
                adItemParam.setStatusOpened();

                FrameLayout layout = new FrameLayout(activity);
                layout.setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight));
                showAdView(adItemParam, layout);
                layout.addView(ttBannerAd.getBannerView());

                mBannerAdViewMap.put(adItemParam.getId(), layout);
                return;
            }
        } catch (Throwable t) {
        }
        removeBanner(adItemParam);
        adItemParam.openFail();
        adItemParam.setStatusClosed();
    }

    @Override
    protected void closeBanner(Activity activity, AdItemParam adItemParam) {
        removeBanner(adItemParam);
        adItemParam.setStatusClosed();
    }

    /**
     * Drops the ad and detaches the container if openBanner made one. Repeated calls find nothing
     * and change nothing.
     */
    private void removeBanner(AdItemParam adItemParam) {
        mBannerAdMap.remove(adItemParam.getId());

        FrameLayout layout = mBannerAdViewMap.remove(adItemParam.getId());
        if (layout != null) {
            removeAdView(adItemParam, layout);
        }
    }

    @Override
    protected void loadVideo(final Activity activity, final AdItemParam adItemParam) {
        if (!initSdk(activity, adItemParam.getAdSourceId())) {
            adItemParam.setStatusLoadFail();
            return;
        }

        // 2: landscape, 1: portrait
        int orientation = AppUtils.isScreenLandScape() ? 2 : 1;

        // Requests two ads at screen size, in the current orientation, with the device id as the
        // user id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adItemParam.getAdId())
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(screenWidth, screenHeight)
                .setUserID(SysConfig.getDeviceId())
                .setOrientation(orientation)
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "loadRewardVideoAd onError: code = " + code + ", message = " + message);
                adItemParam.setStatusLoadFail();
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {

                // Kept until closeVideo removes it; openVideo does not remove it.
                mRewardVideoAdMap.put(adItemParam.getId(), ttRewardVideoAd);

                adItemParam.setStatusLoadSuccess();

                Log.i(TAG, "loadRewardVideoAd onRewardVideoAdLoad");
                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        adItemParam.openSuccess();
                        adItemParam.setStatusOpened();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adItemParam.onClicked();
                    }

                    @Override
                    public void onAdClose() {
                        adItemParam.setStatusClosed();
                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    // onReward is called only when the ad network verified the reward.
                    @Override
                    public void onRewardVerify(boolean verified, int amount, String name) {
                        // Only a verified reward reaches onReward. The amount and name are not
                        // passed on.
                        if (verified) {
                            adItemParam.onReward();
                        }
                    }
                });
                ttRewardVideoAd.setDownloadListener(new DownloadListener(activity));
            }

            @Override
            public void onRewardVideoCached() {
                Log.i(TAG, "loadRewardVideoAd onRewardVideoCached");
            }
        });
    }

    /**
     * Each ad that comes back is registered with NativeAdFactory under the param it was loaded for.
     */
    @Override
    protected void loadNativeAdData(final Activity activity, final NativeAdParam nativeAdParam, int count) {
        // When setup fails, it returns without reporting anything to the param.
        if (!initSdk(activity, nativeAdParam.getAdSourceId())) {
            return;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(nativeAdParam.getAdPlacementId())
                .setSupportDeepLink(true)
                .setAdCount(count)
                .build();
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(TAG, "loadNativeAd onError: code = " + code + ", message = " + message);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                Log.i(TAG, "loadNativeAd onNativeAdLoad");
                // Each returned ad is wrapped in TouTiaoNativeAd and registered as its own native
                // ad data entry.
                for (TTNativeAd ttNativeAd : list) {
                    NativeAdFactory.createNativeAdData(nativeAdParam, new TouTiaoNativeAd(ttNativeAd));
                }
            }
        });
    }

    /**
     * Shows only a cached ad. The stored ad stays until closeVideo. A missing ad or a throw from
     * show gives openFail.
     */
    @Override
    protected void openVideo(Activity activity, AdItemParam adItemParam) {
        TTRewardVideoAd ttRewardVideoAd = mRewardVideoAdMap.get(adItemParam.getId());
        try {
            if (ttRewardVideoAd != null) {
                ttRewardVideoAd.showRewardVideoAd(activity);
                return;
            }
        } catch (Throwable t) {
        }
        adItemParam.openFail();
    }

    @Override
    protected void closeVideo(Activity activity, AdItemParam adItemParam) {
        // Only forgets the stored ad. The closed status comes from the listener's onAdClose.
        mRewardVideoAdMap.remove(adItemParam.getId());
    }

    @Override
    public String getAdAgentName() {
        return AGENTNAME;
    }

    /**
     * Shows toasts as an ad's app download progresses. mHasShowDownloadActive limits the "active"
     * toast to one per stretch of downloading, and idle or pause resets it so the toast can show
     * again. The activity is held only through a WeakReference.
     */
    class DownloadListener implements TTAppDownloadListener {
        boolean mHasShowDownloadActive = false;
        WeakReference<Activity> activityWeakReference;

        public DownloadListener(Activity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onIdle() {
            mHasShowDownloadActive = false;

        }

        @Override
        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            if (!mHasShowDownloadActive) {
                mHasShowDownloadActive = true;
                ToastUtil.show("下载中");
            }
        }

        @Override
        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            mHasShowDownloadActive = false;
            ToastUtil.show("下载暂停，点击下载区域继续");
        }

        @Override
        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            ToastUtil.show("下载失败，点击下载区域重新下载");
        }

        @Override
        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            ToastUtil.show("下载完成");
        }

        @Override
        public void onInstalled(String fileName, String appName) {
            ToastUtil.show("安装完成");
        }
    }
}
