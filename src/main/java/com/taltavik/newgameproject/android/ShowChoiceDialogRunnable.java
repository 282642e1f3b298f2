package com.taltavik.newgameproject.android;

final class ShowChoiceDialogRunnable implements Runnable {
    final AndroidPlatform owner;

    ShowChoiceDialogRunnable(AndroidPlatform owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The dialog is shown on the UI thread while showChoiceDialog's caller waits for a click.
        this.owner.dialog.show();
    }
}
