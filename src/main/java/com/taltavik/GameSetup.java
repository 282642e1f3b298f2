package com.taltavik;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.taltavik.util.KeyValueStore;
import com.taltavik.util.ScreenInfo;

/**
 * What the launcher hands the game before the GameManager is built: its activity and the key
 * store of ad unit ids and the analytics key.
 */
public final class GameSetup {
    public static Object activity;
    public static KeyValueStore keys;
    // True while the launcher is resumed: set by its onResume, cleared by its onPause.
    public static volatile boolean inForeground;

    public static void init(Activity activity, KeyValueStore keys) {
        GameSetup.activity = activity;
        GameSetup.keys = keys;
        // Until the game view reports its size through resize, the device is the whole screen.
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        ScreenInfo.setDeviceSize(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
