/*
 * Hides the shared +1 button; hideRateButton posts this to the UI thread, where view changes are
 * made.
 */
package com.taltavik.newgameproject.android;

import android.view.View;

final class HidePlusOneRunnable implements Runnable {
    final AndroidPlatform owner;

    HidePlusOneRunnable(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AndroidLauncher.plusOneButton.setVisibility(View.GONE);
    }
}
