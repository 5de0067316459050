package com.brirator.framework.market;

import android.app.Activity;

import com.brirator.framework.LySdk;
import com.brirator.framework.base.BaseAgent;
import com.brirator.framework.base.BaseManager;

/**
 * Singleton that makes the market plugins in com.brirator.plugins.market when the game's activity
 * is created.
 */
public class MarketManager extends BaseManager {

    private static MarketManager mInstance = null;

    public static MarketManager getInstance() {
        if (mInstance == null) {
            mInstance = new MarketManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    public void init() {
        super.init();
        initSetPluginsPackagePath("com.brirator.plugins.market", BaseAgent.class);
    }

    /**
     * Makes each market agent and keeps those whose init with this activity succeeds.
     */
    public void activityOnCreate(Activity activity) {
        mAgentList.clear();
        for (String agentClassName : mAgentClassNameList) {
            try {
                BaseAgent agent = (BaseAgent) LySdk.getInstance().getClassLoader().loadClass(agentClassName).newInstance();
                if (agent.init(activity)) {
                    mAgentList.add(agent);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
