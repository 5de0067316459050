package com.brirator.framework.utils;

import android.widget.Toast;

import com.brirator.framework.LySdk;
import com.brirator.framework.LyThread;

public class ToastUtil {

    /**
     * A short toast over the game's activity, shown on the main thread.
     */
    public static void show(final String text) {
        LyThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LySdk.getInstance().getActivity(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
