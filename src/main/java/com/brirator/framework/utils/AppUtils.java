/*
 * Reports whether the held activity's current configuration is landscape, so LySdk must hold an
 * activity.
 */
package com.brirator.framework.utils;

import android.content.res.Configuration;

import com.brirator.framework.LySdk;

public class AppUtils {

    public static boolean isScreenLandScape() {
        return LySdk.getInstance().getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
