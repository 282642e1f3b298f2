/*
 * Shows the shared +1 button and positions it by margins, converting game coordinates to device
 * pixels; placeRateButton posts this to the UI thread.
 */
package com.taltavik.newgameproject.android;

import android.view.View;

import com.taltavik.util.ScreenInfo;

final class ShowPlusOneRunnable implements Runnable {
    final AndroidPlatform owner;
    final int x;
    final int y;

    ShowPlusOneRunnable(AndroidPlatform owner, int x, int y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void run() {
        AndroidLauncher.plusOneButton.setVisibility(View.VISIBLE);
        // Scale game coordinates to device pixels.
        AndroidLauncher.plusOneParams.leftMargin = (int) (((float) (this.x * ScreenInfo.getDeviceWidth())) / ScreenInfo.getGameWidth());
        AndroidLauncher.plusOneParams.topMargin = (int) (((float) (this.y * ScreenInfo.getDeviceHeight())) / ScreenInfo.getGameHeight());
    }
}
