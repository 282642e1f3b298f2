package com.taltavik.admanager;

import com.taltavik.core.Logger;
import com.taltavik.util.KeyValueStore;

/**
 * The interstitial ads by key: adStore holds the String marker "" while a key's ad downloads and
 * the Ad once it has loaded.
 */
public abstract class AdManager {
    public static KeyValueStore adStore;

    protected AdManager() {
        adStore = new KeyValueStore();
        // The platform brings the game's ad bridge, which AdBridge.instance keeps for the banner.
        new BannerBridge();
    }

    // Runs on the UI thread. An ad shows once, so it leaves the store and the key can load anew.
    public static void displayAd(String key) {
        ((Ad) adStore.get(key)).show();
        adStore.remove(key);
    }

    public static void onShowAdFailed() {
        Logger.log("AdManager: the ad could not be shown", (short) 2);
    }
}
