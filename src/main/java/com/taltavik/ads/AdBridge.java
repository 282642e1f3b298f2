package com.taltavik.ads;

import com.taltavik.core.GameManager;

public abstract class AdBridge {
    public static AdBridge instance;

    /**
     * Each new instance replaces the static one, so banner calls always reach the most recently
     * constructed bridge.
     */
    public AdBridge() {
        instance = this;
    }

    // Starts downloading the ad registered under the given key.
    public static void downloadAd(String key) {
        GameManager.platform.nativePlatform.downloadAd(key);
    }

    // Shows the ad registered under the given key.
    public static void showAd(String key) {
        GameManager.platform.nativePlatform.showAd(key);
    }

    public static boolean isAdLoaded(String key) {
        return GameManager.platform.nativePlatform.isAdLoaded(key);
    }

    public abstract void showBanner();

    public abstract void hideBanner();
}
