package com.taltavik.analytics;

import com.taltavik.GameSetup;
import com.taltavik.core.Logger;

/**
 * The game's analytics session, kept on the device: it runs under the key store's "flurry_key"
 * from start() to stop(), and its start and end go to the log.
 */
public final class Analytics {
    public static boolean active;
    public static String key;
    public static long startTime;

    public static synchronized void start() {
        key = (String) GameSetup.keys.get("flurry_key");
        startTime = System.currentTimeMillis();
        active = true;
        Logger.log("Analytics session started under " + key);
    }

    public static synchronized void stop() {
        if (active) {
            active = false;
            Logger.log("Analytics session under " + key + " ended after " + (System.currentTimeMillis() - startTime) + " ms");
        }
    }
}
