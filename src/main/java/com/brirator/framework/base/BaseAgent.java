package com.brirator.framework.base;

import android.app.Activity;
import android.content.Intent;

/**
 * Base class for every plugin agent; a manager keeps the agents whose init succeeded.
 */
public abstract class BaseAgent {

    private boolean mIsInitFinish = false;

    public abstract boolean init(Activity activity);

    public abstract String getName();

    public void onInitFinish() {
        mIsInitFinish = true;
    }

    public boolean isInitFinish() {
        return mIsInitFinish;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
