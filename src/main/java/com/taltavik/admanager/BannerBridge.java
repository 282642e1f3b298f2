package com.taltavik.admanager;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.adnetwork.BannerView;
import com.taltavik.GameSetup;
import com.taltavik.ads.AdBridge;

/**
 * The game's ad bridge: a banner at the bottom of the launcher's window, added there once and
 * then shown or hidden.
 */
public final class BannerBridge extends AdBridge implements Runnable {
    BannerView banner;
    volatile boolean visible;

    @Override
    public void showBanner() {
        this.visible = true;
        ((Activity) GameSetup.activity).runOnUiThread(this);
    }

    @Override
    public void hideBanner() {
        this.visible = false;
        ((Activity) GameSetup.activity).runOnUiThread(this);
    }

    // Views change on the UI thread only.
    @Override
    public void run() {
        Activity activity = (Activity) GameSetup.activity;
        if (this.banner == null) {
            this.banner = new BannerView(activity);
            activity.addContentView(this.banner, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        this.banner.setVisibility(this.visible ? View.VISIBLE : View.GONE);
    }
}
