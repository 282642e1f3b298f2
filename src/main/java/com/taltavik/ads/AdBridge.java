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
    public static void logMessage(String str) {
        GameManager.platform.nativePlatform.downloadAd(str);
    }

    // Shows the ad registered under the given key.
    public static void logError(String str) {
        GameManager.platform.nativePlatform.showAd(str);
    }

    public static boolean isAdLoaded(String str) {
        return GameManager.platform.nativePlatform.isAdLoaded(str);
    }

    public abstract void showBanner();

    public abstract void hideBanner();
}
