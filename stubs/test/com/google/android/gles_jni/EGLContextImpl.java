// Stand-in for the GL device, on the test class path only: EGL10's constants build one of these,
// and android-all's own needs JNI that Robolectric cannot load.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {
    public EGLContextImpl(long handle) {
    }

    @Override
    public GL getGL() {
        // Always null, where the real class hands back its GL implementation.
        return null;
    }
}
