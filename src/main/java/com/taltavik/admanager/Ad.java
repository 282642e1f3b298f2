package com.taltavik.admanager;

import android.app.Activity;

import com.adnetwork.InterstitialAd;
import com.taltavik.GameSetup;

/**
 * A loaded interstitial, ready to show over the launcher.
 */
public final class Ad {
    public final InterstitialAd interstitial;

    Ad(InterstitialAd interstitial) {
        this.interstitial = interstitial;
    }

    public void show() {
        this.interstitial.show((Activity) GameSetup.activity);
    }
}
