/*
 * Replaces AdNative's four native callbacks under Robolectric with methods that each append one
 * line to the static calls list, written as id then event, such as 21 status 7 or 51 clicked.
 * Tests clear the list before each run and compare it in order.
 */
package com.brirator.plugins.ads;

import com.brirator.framework.ads.AdNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of AdNative's native callbacks, for tests: records what reaches the game.
 */
@Implements(AdNative.class)
public class ShadowAdNative {
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void nativeSetAdItemStatus(int id, int state) {
        calls.add(id + " status " + state);
    }

    @Implementation
    protected static void nativeOpenAdItemResult(int id, boolean result) {
        calls.add(id + " open " + result);
    }

    @Implementation
    protected static void nativeOnAdItemClicked(int id) {
        calls.add(id + " clicked");
    }

    @Implementation
    protected static void nativeOnAdItemReward(int id) {
        calls.add(id + " reward");
    }
}
