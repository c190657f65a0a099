// Stand-in for the GL device, on the test class path only (android-all's EGL needs JNI that
// Robolectric cannot load). Its EGL hands out a display, a config, a surface and contexts whose GL10
// draws nothing; every EGL and GL call is recorded in CALLS as "name arg arg ...". A buffer swap
// waits 16 ms, as a display's refresh would.
package javax.microedition.khronos.egl;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public abstract class EGLContext {
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private static final InvocationHandler DEVICE = new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : args == null ? new Object[0] : args) {
                call.append(' ').append(arg != null && arg.getClass().isArray() ? "[" + Array.getLength(arg) + "]" : arg);
            }
            CALLS.add(call.toString());
            switch (method.getName()) {
                case "eglGetDisplay":
                    return new EGLDisplay() { };
                // Fills one config and a count of 1 whatever attributes are asked for, where the
                // real EGL may find none that match.
                case "eglChooseConfig":
                    ((EGLConfig[]) args[2])[0] = new EGLConfig() { };
                    ((int[]) args[4])[0] = 1;
                    return true;
                case "eglCreateContext":
                    return new EGLContext() {
                        final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, DEVICE);

                        @Override
                        public GL getGL() {
                            return gl;
                        }
                    };
                case "eglCreateWindowSurface":
                    return new EGLSurface() { };
                case "eglSwapBuffers":
                    Thread.sleep(16);
                    return true;
                // Every other call succeeds with true, 0 or null, so eglGetError gives 0 rather
                // than EGL_SUCCESS, and eglGetConfigAttrib leaves its output untouched.
                default:
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.TRUE : type == int.class ? Integer.valueOf(0) : null;
            }
        }
    };

    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGL11.class.getClassLoader(), new Class<?>[] {EGL11.class}, DEVICE);

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
