// Stand-in for Google Play services' +1 button, which can't be had here: a red "+1" label that,
// once initialized with a URL and a request code, opens that URL when clicked.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

public class PlusOneButton extends TextView {
    public PlusOneButton(Context context) {
        super(context);
        setText("+1");
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFFDD4B39);
        setPadding(16, 8, 16, 8);
    }

    // The stand-in shows no +1 count, so there is no annotation to place.
    public void setAnnotation(int annotation) {
    }

    // Sizes 0 (small) to 3 (standard) give text from 12 to 18 sp.
    public void setSize(int size) {
        setTextSize(12 + 2 * size);
    }

    public void initialize(String url, int activityRequestCode) {
        if (!(getContext() instanceof Activity)) {
            throw new IllegalStateException("To use this method, the PlusOneButton must be placed in an Activity.");
        }
        setOnClickListener(view -> ((Activity) getContext()).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), activityRequestCode));
    }
}
