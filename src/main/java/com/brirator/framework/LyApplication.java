package com.brirator.framework;

import android.app.Application;

import com.brirator.framework.ads.AdManager;
import com.brirator.framework.market.MarketManager;

/**
 * The app's Application: tells each manager that the application has started.
 */
public class LyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdManager.getInstance().applicationOnCreate(this);
        MarketManager.getInstance().applicationOnCreate(this);
    }
}
