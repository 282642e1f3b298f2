// Stands in for the device's OpenGL ES renderer: a GL20 (and the GL10 that AndroidGraphics' surface
// callbacks take) that draws nothing. Object ids are 1, shaders compile and programs link; any other
// query answers 0, false or "".
package com.taltavik.host;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import javax.microedition.khronos.opengles.GL10;

public final class GlStandIn implements InvocationHandler {
    public static GL20 gl20() {
        return make(GL20.class);
    }

    public static GL10 gl10() {
        return make(GL10.class);
    }

    private static <T> T make(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new GlStandIn()));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
            ((IntBuffer) args[2]).put(0, 1);
        }
        if (type == int.class) {
            return name.startsWith("glGen") || name.startsWith("glCreate") ? 1 : 0;
        }
        if (type == boolean.class) {
            return false;
        }
        if (type == float.class) {
            return 0f;
        }
        return type == String.class ? "" : null;
    }
}
