/*
 * Positive-button handler for promptText. It stores the typed text before setting the volatile
 * dialogDone, so the polling loop reads inputText only after it has been written.
 */
package com.taltavik.newgameproject.android;

import android.content.DialogInterface;
import android.widget.EditText;

final class InputDialogListener implements DialogInterface.OnClickListener {
    final AndroidPlatform owner;
    final EditText input;

    InputDialogListener(AndroidPlatform owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.inputText = this.input.getText().toString();
        this.owner.dialogDone = true;
    }
}
