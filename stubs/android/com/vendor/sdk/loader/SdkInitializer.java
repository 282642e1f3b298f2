// Stand-in for the vendor SDK's loader, which can't be had here: starting it only records the
// context it was started with.
package com.vendor.sdk.loader;

import android.content.Context;

public final class SdkInitializer {
    public static Context context;

    private SdkInitializer() {
    }

    public static void start(Context context) {
        SdkInitializer.context = context;
    }
}
