package com.taltavik.admanager;

import com.adnetwork.InterstitialAd;
import com.taltavik.GameSetup;
import com.taltavik.util.ErrorLogger;

/**
 * Loads the interstitial whose unit id the launcher's key store holds under the key, and puts it
 * in place of the key's pending marker.
 */
public final class AdDownloader extends Thread {
    final String key;

    public AdDownloader(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        try {
            AdManager.adStore.put(this.key, new Ad(InterstitialAd.load((String) GameSetup.keys.get(this.key))));
        } catch (Exception e) {
            // Without the marker the key reads as absent rather than forever downloading.
            AdManager.adStore.remove(this.key);
            ErrorLogger.log("AdDownloader->run:" + this.key, e);
        }
    }
}
