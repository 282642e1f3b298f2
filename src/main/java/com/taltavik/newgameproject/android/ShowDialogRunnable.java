/*
 * Shows the built text dialog; promptText posts this with runOnUiThread so the dialog is shown on
 * the UI thread.
 */
package com.taltavik.newgameproject.android;

import android.app.AlertDialog;

final class ShowDialogRunnable implements Runnable {
    final AndroidPlatform owner;
    final AlertDialog.Builder builder;

    ShowDialogRunnable(AndroidPlatform owner, AlertDialog.Builder builder) {
        this.owner = owner;
        this.builder = builder;
    }

    @Override
    public final void run() {
        this.builder.show();
    }
}
