package com.taltavik.newgameproject.android;

final class HidePlusOneRunnable implements Runnable {
    final AndroidPlatform owner;

    HidePlusOneRunnable(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // GONE hides the button and frees its layout space; this runs on the UI thread.
        AndroidLauncher.plusOneButton.setVisibility(8);
    }
}
