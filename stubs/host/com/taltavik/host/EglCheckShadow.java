// Stands in for the device's EGL check: AndroidGraphics.checkGL20 asks EGL for an OpenGL ES 2 config
// through native code that Robolectric lacks. This Robolectric shadow (registered, with AndroidGraphics
// as an instrumented class, in robolectric.properties) answers that the device has one.
package com.taltavik.host;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class EglCheckShadow {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
