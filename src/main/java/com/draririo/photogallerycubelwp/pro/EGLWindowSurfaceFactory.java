/*
 * Declares how the GL thread obtains and later frees the EGL window surface it draws on, given the
 * display and config it has already chosen.
 */
package com.draririo.photogallerycubelwp.pro;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Pluggable creation and release of the EGL window surface that the GL thread draws on.
 */
interface EGLWindowSurfaceFactory {
	/**
	 * The GL thread passes the engine's SurfaceHolder as nativeWindow.
	 */
	EGLSurface createWindowSurface(EGL10 egl, EGLDisplay display, EGLConfig config, Object nativeWindow);

	void destroySurface(EGL10 egl, EGLDisplay display, EGLSurface surface);
}
