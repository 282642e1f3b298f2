// Stand-in for Google Play services' internal precondition check, which can't be had here.
package com.google.android.gms.common.internal;

public final class zzu {
    private zzu() {
    }

    public static void a(boolean condition, Object message) {
        if (!condition) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }
}
