/*
 * Robolectric shadow for UnityPlayer that replaces its lifecycle, configuration, focus, memory and
 * input methods with entries appended to a list. A test can then assert the order in which the
 * activity forwarded them. It applies only where a test names it in @Config with
 * com.unity3d.player instrumented.
 */
package com.garvirex.game;

import android.content.res.Configuration;
import android.view.InputEvent;

import com.unity3d.player.UnityPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the calls that reach the Unity player.
 */
@Implements(UnityPlayer.class)
public class ShadowUnityPlayer extends ShadowViewGroup {
    /**
     * Static, so it outlives each test and is shared by every player; tests clear it before
     * starting.
     */
    static final List<String> calls = new ArrayList<>();

    @Implementation
    protected void resume() {
        calls.add("resume");
    }

    @Implementation
    protected void pause() {
        calls.add("pause");
    }

    @Implementation
    protected void quit() {
        calls.add("quit");
    }

    @Implementation
    protected void configurationChanged(Configuration configuration) {
        calls.add("config");
    }

    @Implementation
    protected void windowFocusChanged(boolean hasFocus) {
        calls.add("focus " + hasFocus);
    }

    @Implementation
    protected void lowMemory() {
        calls.add("lowMemory");
    }

    @Implementation
    protected boolean injectEvent(InputEvent event) {
        // Logs just the event's class name, such as KeyEvent or MotionEvent, and reports the event
        // as handled.
        calls.add(event.getClass().getSimpleName());
        return true;
    }
}
