package com.taltavik.admanager;

import com.taltavik.util.ErrorLogger;

/**
 * Shows the key's ad on the UI thread, for showAd calls from other threads.
 */
public final class AdShowRunnable implements Runnable {
    final String key;

    public AdShowRunnable(String key) {
        this.key = key;
    }

    @Override
    public void run() {
        try {
            AdManager.displayAd(this.key);
        } catch (Exception e) {
            AdManager.onShowAdFailed();
            ErrorLogger.log("AdShowRunnable->run:" + this.key, e);
        }
    }
}
