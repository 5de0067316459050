// Stand-in for the TouTiao ad service SDK (not the real SDK): only the members the ad agent calls.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
