// Stand-in for an ad network's banner view, with no network: a blue strip that reads "Banner ad".
package com.adnetwork;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public final class BannerView extends TextView {
    public BannerView(Context context) {
        super(context);
        setText("Banner ad");
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setBackgroundColor(0xFF3366CC);
        setPadding(48, 12, 48, 12);
    }
}
