// Stand-in for the TouTiao ad service SDK (not the real SDK): only the members the ad agent calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** An ad's plain view: one solid colour; tells its ad once it is on screen. */
class AdView extends FrameLayout {
    private Runnable mOnShow;

    AdView(Context context, int color, Runnable onShow) {
        super(context);
        setBackgroundColor(color);
        mOnShow = onShow;
    }

    /** A small control in the top-right corner, with a word on it. */
    TextView addControl(String word) {
        TextView control = new TextView(getContext());
        control.setText(word);
        control.setTextColor(Color.WHITE);
        control.setBackgroundColor(Color.DKGRAY);
        addView(control, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return control;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mOnShow != null) {
            Runnable onShow = mOnShow;
            mOnShow = null;
            onShow.run();
        }
    }
}
