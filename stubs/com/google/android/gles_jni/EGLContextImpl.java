/*
 * Device stand-in, not Android's code: EGL10's constants construct this class, and the stand-in
 * EGLContext hands one out as the current context. No native code: its GL10 reports
 * "OpenGL ES 2.0" for every glGetString, and every other call does nothing.
 */
package com.google.android.gles_jni;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.Function;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class EGLContextImpl extends EGLContext {
    private static final GL GL_INSTANCE = (GL) standIn(GL10.class,
            Map.<String, Function<Object[], Object>>of("glGetString", args -> "OpenGL ES 2.0"));

    long mEGLContext;

    public EGLContextImpl(long ctx) {
        mEGLContext = ctx;
    }

    @Override
    public GL getGL() {
        return GL_INSTANCE;
    }

    /**
     * An object of the interface type whose methods named in answers give those answers; any other
     * call does nothing and returns false, 0 or null.
     */
    public static Object standIn(Class<?> type, Map<String, Function<Object[], Object>> answers) {
        return Proxy.newProxyInstance(EGLContextImpl.class.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    Function<Object[], Object> answer = answers.get(method.getName());
                    if (answer != null) {
                        return answer.apply(args);
                    } else if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    } else if (method.getName().equals("hashCode")) {
                        return System.identityHashCode(proxy);
                    }
                    Class<?> returned = method.getReturnType();
                    return returned == boolean.class ? Boolean.FALSE : returned == int.class ? Integer.valueOf(0) : null;
                });
    }
}
