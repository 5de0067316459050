// Stand-in for the Unity engine's player view (not the real engine): only the calls the activity makes.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.InputEvent;
import android.widget.FrameLayout;

/**
 * A view in one solid colour where the game would render; it consumes every input event.
 */
public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x21, 0x21, 0x21));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
    }

    public void configurationChanged(Configuration configuration) {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void lowMemory() {
    }

    public boolean injectEvent(InputEvent event) {
        return true;
    }
}
