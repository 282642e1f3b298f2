// Stand-in for an ad network's interstitial ads, with no network: an ad loads for any non-empty
// unit id (and is refused otherwise), and shows once, on the UI thread, as a full-screen dialog
// naming its unit id.
package com.adnetwork;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class InterstitialAd {
    public final String unitId;
    public Dialog dialog;

    private InterstitialAd(String unitId) {
        this.unitId = unitId;
    }

    public static InterstitialAd load(String unitId) {
        if (unitId == null || unitId.isEmpty()) {
            throw new IllegalArgumentException("No ad unit id");
        }
        return new InterstitialAd(unitId);
    }

    public void show(Activity activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("An ad is shown on the UI thread only");
        }
        if (this.dialog != null) {
            throw new IllegalStateException("This ad was already shown");
        }
        TextView text = new TextView(activity);
        text.setText("Ad " + this.unitId);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFF000000);
        text.setBackgroundColor(0xFFFFCC00);
        this.dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.dialog.setContentView(text);
        this.dialog.show();
    }
}
