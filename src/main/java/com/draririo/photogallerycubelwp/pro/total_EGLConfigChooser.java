package com.draririo.photogallerycubelwp.pro;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the EGLConfig that both the context factory and the window surface factory receive for a
 * display.
 */
interface total_EGLConfigChooser {
	/**
	 * Choose a configuration from the list. Implementors typically implement
	 * this method by calling {@link EGL10#eglChooseConfig} and iterating
	 * through the results.
	 * 
	 * @param egl
	 *            the EGL10 for the current display.
	 * @param display
	 *            the current display.
	 * @return the chosen configuration.
	 */
	EGLConfig chooseConfig(EGL10 egl, EGLDisplay display);
}
