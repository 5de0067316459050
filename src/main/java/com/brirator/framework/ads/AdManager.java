/*
 * Routes ad work between the native side and the ad-network plugin agents held in the shared
 * mAgentList, matching agents to items by agent name, ignoring case. A source init finds or
 * reflectively creates the named agent. Later load, open, close and check requests for an
 * AdItemParam are posted to the UI thread and dispatched on its placement type. Status,
 * open-result, click and reward events coming back from AdItemParam are forwarded to AdNative's
 * native methods on the UI thread. Views that an agent wants shown go to a per-position callback
 * or, for banners, into a per-Activity container at the bottom centre.
 */
package com.brirator.framework.ads;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brirator.framework.LySdk;
import com.brirator.framework.LyThread;
import com.brirator.framework.base.BaseManager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;

public class AdManager extends BaseManager {

    private static final String TAG = "AdManager";
    private static AdManager mInstance = null;

    /**
     * Creates the single instance on first use and runs init then, so plugin lookup is set up
     * before any caller receives it.
     */
    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    public void init() {
        super.init();
        // Registers the plugin package and the required base type with BaseManager; the class
        // names that initAdSource searches are read from the inherited mAgentClassNameList.
        initSetPluginsPackagePath("com.brirator.plugins.ads", BaseAdAgent.class);
    }

    @Override
    public void applicationOnCreate(Application paramApplication) {
        super.applicationOnCreate(paramApplication);
        // Empties the agent list after the base hook runs, so later initAdSource calls find the
        // agents again.
        mAgentList.clear();
    }


    /**
     * Empty hook that BaseAdAgent.onInitFinish calls; it does not add agents to mAgentList, which
     * only initAdSource does.
     */
    public void onAgentInitFinish(BaseAdAgent paramBaseAdAgent) {
    }

    /**
     * Only agents whose init has finished qualify; returns the first one whose name matches
     * ignoring case, or null if none does.
     */
    public BaseAdAgent getAdAgent(String agentName) {
        for (BaseAdAgent localBaseAdAgent : (List<BaseAdAgent>) (List) mAgentList) {
            if ((localBaseAdAgent.isInitFinish())
                    && (localBaseAdAgent.getAdAgentName().equalsIgnoreCase(agentName))) {
                return localBaseAdAgent;
            }
        }
        return null;
    }

    /**
     * Runs on the UI thread. An agent already in the list is reused: it is initialised again if
     * its init had not finished, and the source is then loaded on it without checking that init's
     * result.
     */
    protected void initAdSource(final AdSourceParam adSourceParam) {
        LyThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity localActivity = LySdk.getInstance().getActivity();
                String agentName = adSourceParam.getName();
                for (BaseAdAgent existingAgent : (List<BaseAdAgent>) (List) mAgentList) {
                    if (existingAgent.getAdAgentName().equalsIgnoreCase(agentName)) {
                        if (!existingAgent.isInitFinish()) {
                            existingAgent.init(localActivity);
                        }
                        existingAgent.loadAdSource(localActivity, adSourceParam);
                        return;
                    }
                }
                // No loaded agent matches: look the agent up among the plugin classes
                ClassLoader localClassLoader = LySdk.getInstance().getClassLoader();
                // Each candidate's static getInstance is called by reflection; if a class fails to
                // load or lacks that method, the exception is dropped and the search moves on to
                // the next name.
                for (String agentClassName : mAgentClassNameList) {
                    try {
                        Class agentClass = localClassLoader.loadClass(agentClassName);
                        if (BaseAdAgent.class.isAssignableFrom(agentClass)) {
                            Method getInstanceMethod = agentClass.getMethod("getInstance");
                            BaseAdAgent localBaseAdAgent = (BaseAdAgent) getInstanceMethod.invoke(null);
                            if ((localBaseAdAgent != null) && (localBaseAdAgent.getAdAgentName().equalsIgnoreCase(agentName))) {
                                // The agent joins mAgentList only when its init returns true.
                                // Either way the search stops at the first name match, so a failed
                                // init leaves the source unloaded until another initAdSource call.
                                if (localBaseAdAgent.init(localActivity)) {
                                    localBaseAdAgent.loadAdSource(localActivity, adSourceParam);
                                    mAgentList.add(localBaseAdAgent);
                                }
                                return;
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
        });
    }


    public static interface ShowAdCallback {
        public void onShow(View paramView);
    }

    /**
     * Keyed by AdItemParam position name; a callback registered here takes over placing that
     * position's views in showAdView.
     */
    HashMap<String, ShowAdCallback> mShowAdCallbackMap = new HashMap<String, ShowAdCallback>();
    /**
     * Holds, per Activity, the full-screen overlay added by the first banner shown there; entries
     * are dropped in activityOnDestroy.
     */
    HashMap<Activity, RelativeLayout> mAdRelativeLayoutMap = new HashMap<Activity, RelativeLayout>();
    /**
     * Holds, per Activity, the bottom-centred container inside that overlay, into which every
     * banner view is added.
     */
    HashMap<Activity, RelativeLayout> mBannerAdContainerMap = new HashMap<Activity, RelativeLayout>();

    /**
     * A later call for the same position replaces the earlier callback; a null callback makes
     * showAdView fall back to its default placement.
     */
    public void setAdViewOnShow(String positionName, ShowAdCallback paramShowAdCallback) {
        mShowAdCallbackMap.put(positionName, paramShowAdCallback);
    }

    protected void loadAd(final Activity paramActivity, final AdItemParam adItemParam) {
        // The lock covers only the posting of the task; the dispatch itself runs later on the UI
        // thread, outside it.
        synchronized (this) {
            LyThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String adSourceAgent = adItemParam.getAdSourceAgent();
                    String adType = adItemParam.getAdType();
                    // The agent this item names marks it LoadFail while its init has not finished,
                    // and the loop goes on.
                    for (BaseAdAgent localBaseAdAgent : (List<BaseAdAgent>) (List) mAgentList) {
                        if (!localBaseAdAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
                            continue;
                        }
                        if (!localBaseAdAgent.isInitFinish()) {
                            adItemParam.setStatusLoadFail();
                            continue;
                        }
                        Log.d("AdManager", "loadAd, id = " + adItemParam.getId()
                                + ", adSourceAgent = " + adSourceAgent
                                + ", adType = " + adType);
                        // Type names match ignoring case. An unknown type loads nothing but still
                        // ends the loop, so only the first initialised matching agent is ever
                        // asked.
                        if ("splash".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.loadSplash(paramActivity, adItemParam);
                        } else if ("banner".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.loadBanner(paramActivity, adItemParam);
                        } else if ("interstitial".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.loadInterstitial(paramActivity, adItemParam);
                        } else if ("video".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.loadVideo(paramActivity, adItemParam);
                        }
                        break;
                    }
                }
            });
        }
    }

    /**
     * Unlike the other requests, this runs on the caller's thread under the lock and does nothing
     * when no initialised agent matches.
     */
    protected void loadNativeAdData(Activity paramActivity, NativeAdParam paramNativeAdParam, int count) {
        synchronized (this) {
            String adSourceAgent = paramNativeAdParam.getAdSourceAgent();
            for (BaseAdAgent localBaseAdAgent : (List<BaseAdAgent>) (List) mAgentList) {
                if ((!localBaseAdAgent.isInitFinish()) || (!localBaseAdAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent))) {
                    continue;
                }
                localBaseAdAgent.loadNativeAdData(paramActivity, paramNativeAdParam, count);
                break;
            }
        }
    }

    protected void openAd(final Activity paramActivity, final AdItemParam adItemParam) {
        synchronized (this) {
            LyThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String adSourceAgent = adItemParam.getAdSourceAgent();
                    String adType = adItemParam.getAdType();
                    // This loop has no init check and no break, so every agent whose name matches
                    // is asked to open the item.
                    for (BaseAdAgent localBaseAdAgent : (List<BaseAdAgent>) (List) mAgentList) {
                        if (!localBaseAdAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
                            continue;
                        }
                        Log.d(TAG, "openAd, id = " + adItemParam.getId()
                                + ", adSourceAgent = " + adSourceAgent
                                + ", adType = " + adType);
                        if ("splash".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.openSplash(paramActivity, adItemParam);
                        } else if ("banner".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.openBanner(paramActivity, adItemParam);
                        } else if ("interstitial".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.openInterstitial(paramActivity, adItemParam);
                        } else if ("video".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.openVideo(paramActivity, adItemParam);
                        }
                    }
                }
            });
        }
    }

    protected void closeAd(final Activity paramActivity, final AdItemParam adItemParam) {
        synchronized (this) {
            LyThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String adSourceAgent = adItemParam.getAdSourceAgent();
                    String adType = adItemParam.getAdType();
                    for (BaseAdAgent localBaseAdAgent : (List<BaseAdAgent>) (List) mAgentList) {
                        if (!localBaseAdAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
                            continue;
                        }
                        Log.d(TAG, "closeAd, id = " + adItemParam.getId()
                                + ", adSourceAgent = " + adSourceAgent
                                + ", adType = " + adType);
                        // Only banner and interstitial items get a close call here; splash and
                        // video items pass through the loop with nothing done.
                        if ("banner".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.closeBanner(paramActivity, adItemParam);
                        } else if ("interstitial".equalsIgnoreCase(adType)) {
                            localBaseAdAgent.closeInterstitial(paramActivity, adItemParam);
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts to the UI thread and hands the item to each agent with the matching name, leaving the
     * outcome of the check to the agent.
     */
    protected void checkAd(final AdItemParam adItemParam) {
        synchronized (this) {
            LyThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String adSourceAgent = adItemParam.getAdSourceAgent();
                    String adType = adItemParam.getAdType();
                    for (BaseAdAgent localBaseAdAgent : (List<BaseAdAgent>) (List) mAgentList) {
                        if (!localBaseAdAgent.getAdAgentName().equalsIgnoreCase(adSourceAgent)) {
                            continue;
                        }
                        Log.d(TAG, "checkAd, id = " + adItemParam.getId()
                                + ", adSourceAgent = " + adSourceAgent
                                + ", adType = " + adType);
                        localBaseAdAgent.checkAd(adItemParam);
                    }
                }
            });
        }
    }

    protected void showAdView(BaseAdAgent paramBaseAdAgent, AdItemParam paramAdItemParam, View paramView) {
        // A View can have only one parent, so the view is detached first; adding it to a new
        // container while it still has a parent would throw.
        if (paramView.getParent() != null) {
            ((ViewGroup) paramView.getParent()).removeView(paramView);
        }
        ShowAdCallback localShowAdCallback = mShowAdCallbackMap.get(paramAdItemParam.getAdPositionName());
        // When a callback is registered for the item's position, it gets the view and the manager
        // places it nowhere.
        if (localShowAdCallback != null) {
            localShowAdCallback.onShow(paramView);
            return;
        }
        // Without a callback only banners are placed; a splash, interstitial or video view passed
        // here stays detached.
        if ("banner".equalsIgnoreCase(paramAdItemParam.getAdType())) {
            // Takes the SDK's current Activity rather than one tied to the agent, so the container
            // belongs to whichever Activity is in front at this moment.
            Activity localActivity = LySdk.getInstance().getActivity();
            RelativeLayout bannerContainer = mBannerAdContainerMap.get(localActivity);
            // For the first banner in this Activity, a MATCH_PARENT RelativeLayout is laid over
            // the content and a wrap-content container is pinned to its bottom centre.
            if (bannerContainer == null) {
                RelativeLayout adLayout = new RelativeLayout(localActivity);
                localActivity.addContentView(adLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mAdRelativeLayoutMap.put(localActivity, adLayout);
                RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                containerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                bannerContainer = new RelativeLayout(localActivity);
                adLayout.addView(bannerContainer, containerParams);
                mBannerAdContainerMap.put(localActivity, bannerContainer);
            }
            ViewGroup.LayoutParams viewParams = paramView.getLayoutParams();
            RelativeLayout.LayoutParams localLayoutParams;
            // The view's own width and height are copied into RelativeLayout params so the
            // centring rules can be attached. For example, a 320 by 50 banner keeps that size,
            // while a view with no params gets WRAP_CONTENT both ways.
            if (viewParams != null) {
                localLayoutParams = new RelativeLayout.LayoutParams(viewParams.width, viewParams.height);
            } else {
                localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            }
            localLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            localLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            paramView.setLayoutParams(localLayoutParams);
            bannerContainer.addView(paramView);
        }
    }

    /**
     * Only detaches the view; the per-Activity containers stay in place for the next banner.
     */
    protected void removeAdView(BaseAdAgent paramBaseAdAgent, AdItemParam paramAdItemParam, View paramView) {
        if (paramView.getParent() != null) {
            ((ViewGroup) paramView.getParent()).removeView(paramView);
        }
    }

    @Override
    public void activityOnDestroy(Activity paramActivity) {
        super.activityOnDestroy(paramActivity);
        // Dropping both entries stops the maps from holding a destroyed Activity and its views; a
        // recreated Activity gets fresh containers with its next banner.
        mAdRelativeLayoutMap.remove(paramActivity);
        mBannerAdContainerMap.remove(paramActivity);
    }

    /**
     * Every agent is called, even after one has handled the press, and the result is true if any
     * agent returned true. For agents returning false, true and false, the result is true and the
     * third agent still runs.
     */
    public boolean onBackPressed() {
        boolean handled = false;
        for (BaseAdAgent localBaseAdAgent : (List<BaseAdAgent>) (List) mAgentList) {
            if (handled) {
                localBaseAdAgent.onBackPressed();
            } else {
                handled = localBaseAdAgent.onBackPressed();
            }
        }
        return handled;
    }

    /**
     * Posts the native status call to the UI thread; AdItemParam calls this after it has stored
     * the new status.
     */
    protected void onAdStatusChanged(final AdItemParam adItemParam, final int status) {
        LyThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNative.nativeSetAdItemStatus(adItemParam.getId(), status);
            }
        });
    }

    /**
     * Only the item's id and the boolean cross to native code, in the same way as the click and
     * reward forwards below.
     */
    protected void openAdResult(final AdItemParam adItemParam, final boolean result) {
        LyThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNative.nativeOpenAdItemResult(adItemParam.getId(), result);
            }
        });
    }

    protected void onAdClicked(final AdItemParam adItemParam) {
        LyThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNative.nativeOnAdItemClicked(adItemParam.getId());
            }
        });
    }

    protected void onAdReward(final AdItemParam adItemParam) {
        LyThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdNative.nativeOnAdItemReward(adItemParam.getId());
            }
        });
    }

    /**
     * The host sets this through setOnResetGameFocus; while it is null, a reset request from an
     * agent does nothing.
     */
    Runnable mOnResetGameFocusRunnable = null;

    public void setOnResetGameFocus(final Runnable paramRunnable) {
        mOnResetGameFocusRunnable = paramRunnable;
    }

    protected void resetGameFocus() {
        LyThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The field is read when the task runs, so a runnable set after resetGameFocus but
                // before the task executes is the one used.
                if (mOnResetGameFocusRunnable != null) {
                    mOnResetGameFocusRunnable.run();
                }
            }
        });
    }
}
