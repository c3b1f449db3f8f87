/*
 * Device stand-in, not Android's code: Robolectric has no GPU, and it never loads javax.* inside its
 * sandbox, so Android's own EGLContext reaches EGLImpl's native code. This class of the same name
 * comes first on the class path. Its EGL10 reports one config and a current context whose GL is
 * OpenGL ES 2.0; every other call does nothing. It draws nothing.
 */
package javax.microedition.khronos.egl;

import com.google.android.gles_jni.EGLContextImpl;

import java.util.Map;
import java.util.function.Function;

import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGLContext CURRENT = new EGLContextImpl(1);
    private static final EGL EGL_INSTANCE = (EGL) EGLContextImpl.standIn(EGL10.class,
            Map.<String, Function<Object[], Object>>of(
                    "eglChooseConfig", args -> {
                        ((int[]) args[4])[0] = 1;
                        return true;
                    },
                    "eglGetCurrentContext", args -> CURRENT));

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();
}
