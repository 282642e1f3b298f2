// Stand-in for Google Play services' +1 button, which can't be had here: a red "+1" label that,
// once a(Context) has applied its URL (a) and request code (b), opens that URL when clicked.
package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.widget.TextView;

public class PlusOneButton extends TextView {
    // The URL to +1.
    public String a;
    // The request code of the activity a click starts.
    public int b;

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

    public void a(Context context) {
        String url = this.a;
        int requestCode = this.b;
        setOnClickListener(view -> ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode));
    }
}
