package com.brirator.framework;

import android.app.Activity;
import android.content.res.Resources;

/**
 * Resources of a loaded plugin, and look-ups of the framework's resources by name.
 */
public class LyPlugin {

    /**
     * This app loads no plugin, so there are no plugin resources and the activity uses its own.
     */
    public static Resources getResources() {
        return null;
    }

    public static int getFrameworkResourceIdentifier(String name, String type) {
        Activity activity = LySdk.getInstance().getActivity();
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
