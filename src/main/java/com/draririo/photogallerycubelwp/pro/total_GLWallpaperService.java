/*
 * Runs each wallpaper engine's rendering on a dedicated thread. The engine's surface callbacks
 * pass the holder and size to GLThread under its lock. The thread's loop waits until it has a
 * holder and a non-zero size, then creates an EGL context and window surface, calls the renderer,
 * and swaps buffers on every pass. setRenderer must be called before the surface arrives, because
 * callbacks are ignored while mGLThread is null. Losing the surface releases the context and
 * surface; onDestroy stops the thread, which then terminates the display.
 */
package com.draririo.photogallerycubelwp.pro;

import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * A wallpaper service whose engines draw with OpenGL ES 1 on a GL thread of their own, through a
 * Renderer, in the manner of GLSurfaceView.
 */
public abstract class total_GLWallpaperService extends WallpaperService {

	/** Height of the latest surface; the touch handler compares drags with it. */
	static int surfaceHeight;

	/**
	 * Called only on the GL thread. onSurfaceChanged follows every new surface and every resize,
	 * and onDrawFrame runs once per swapped frame.
	 */
	public interface Renderer {
		void onSurfaceCreated(GL10 gl, EGLConfig config);

		void onSurfaceChanged(GL10 gl, int width, int height);

		void onDrawFrame(GL10 gl);
	}

	public class GLEngine extends Engine {
		private GLThread mGLThread;

		public void setRenderer(Renderer renderer) {
			mGLThread = new GLThread(renderer);
			// The thread initializes EGL at once and then waits until a surface and size arrive.
			mGLThread.start();
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			if (mGLThread != null) {
				mGLThread.surfaceCreated(holder);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// The field is static, so when several engines exist, the last one to change size sets
			// it for all of them.
			surfaceHeight = height;
			if (mGLThread != null) {
				mGLThread.surfaceChanged(width, height);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			// This blocks until the GL thread has released its EGL surface, so the surface is gone
			// before super lets the holder's surface be torn down.
			if (mGLThread != null) {
				mGLThread.surfaceDestroyed();
			}
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			if (mGLThread != null) {
				// Returns only after the thread has left its loop and terminated the display.
				mGLThread.requestExitAndWait();
			}
		}
	}

	/** Asks for an RGB565 config with a 16-bit depth buffer, as the renderer tests depth. */
	static class DepthConfigChooser implements total_EGLConfigChooser {
		@Override
		public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
			// These are minimum sizes: 5/6/5 colour bits and 16 depth bits. eglChooseConfig may
			// offer a config with more, and only the first match is taken.
			int[] spec = { EGL10.EGL_RED_SIZE, 5, EGL10.EGL_GREEN_SIZE, 6, EGL10.EGL_BLUE_SIZE, 5,
					EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			if (!egl.eglChooseConfig(display, spec, configs, 1, count) || count[0] < 1) {
				// Thrown on the GL thread before its loop starts, so the thread ends. Waiters in
				// surfaceDestroyed and requestExitAndWait stop once the thread is no longer alive.
				throw new IllegalStateException("no EGL config with a depth buffer");
			}
			return configs[0];
		}
	}

	/**
	 * Owns the EGL display, and a context and window surface while the engine has a surface; calls
	 * the renderer and swaps buffers in a loop until it is told to exit.
	 */
	static class GLThread extends Thread {
		private final Renderer mRenderer;
		private final total_EGLConfigChooser mConfigChooser = new DepthConfigChooser();
		private final total_EGLContextFactory mContextFactory = new total_DefaultContextFactory();
		private final EGLWindowSurfaceFactory mSurfaceFactory = new total_DefaultWindowSurfaceFactory();

		// guarded by this
		private SurfaceHolder mHolder;
		private int mWidth;
		private int mHeight;
		/**
		 * surfaceChanged sets it and the loop clears it when it takes the size, so one resize
		 * causes one onSurfaceChanged.
		 */
		private boolean mSizeChanged;
		/**
		 * True from window surface creation until release; surfaceDestroyed waits for it to turn
		 * false.
		 */
		private boolean mHasSurface;
		/**
		 * Once set, the loop exits at its next check, even while it is waiting.
		 */
		private boolean mDone;

		GLThread(Renderer renderer) {
			super("GLThread");
			mRenderer = renderer;
		}

		synchronized void surfaceCreated(SurfaceHolder holder) {
			mHolder = holder;
			// Wakes the loop in run that is waiting for a holder.
			notifyAll();
		}

		synchronized void surfaceChanged(int width, int height) {
			mWidth = width;
			mHeight = height;
			mSizeChanged = true;
			notifyAll();
		}

		/** Returns once the GL thread has let go of the surface. */
		synchronized void surfaceDestroyed() {
			mHolder = null;
			notifyAll();
			// The isAlive check ends the wait if the thread has already finished.
			while (mHasSurface && isAlive()) {
				waitQuietly();
			}
		}

		synchronized void requestExitAndWait() {
			mDone = true;
			notifyAll();
			// Skips waiting when called from the GL thread itself, which could never see itself
			// end.
			while (isAlive() && Thread.currentThread() != this) {
				waitQuietly();
			}
		}

		/**
		 * The wait is timed so every waiting loop rechecks its condition at least every 100 ms.
		 * The caller must hold this lock, as wait requires. An interrupt is set again so the
		 * thread keeps its interrupted status.
		 */
		private void waitQuietly() {
			try {
				wait(100);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}

		@Override
		public void run() {
			EGL10 egl = (EGL10) EGLContext.getEGL();
			EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			// The EGL version that eglInitialize reports is discarded.
			egl.eglInitialize(display, new int[2]);
			EGLConfig config = mConfigChooser.chooseConfig(egl, display);
			EGLContext context = null;
			EGLSurface surface = null;
			GL10 gl = null;
			try {
				while (true) {
					SurfaceHolder holder;
					boolean sizeChanged;
					int width, height;
					synchronized (this) {
						// Waits while there is no holder or either dimension is still 0. For
						// example, a surface that is created but never sized draws nothing.
						while (!mDone && (mHolder == null || mWidth == 0 || mHeight == 0)) {
							// Losing the holder releases the EGL objects here, still under the
							// lock. notifyAll then wakes surfaceDestroyed, which is waiting for
							// mHasSurface to turn false.
							if (surface != null && mHolder == null) {
								release(egl, display, context, surface);
								surface = null;
								context = null;
								mHasSurface = false;
								notifyAll();
							}
							waitQuietly();
						}
						if (mDone) {
							break;
						}
						// Copies are taken under the lock so the frame below is drawn without
						// holding it, which lets surface callbacks proceed during a frame.
						holder = mHolder;
						sizeChanged = mSizeChanged;
						mSizeChanged = false;
						width = mWidth;
						height = mHeight;
					}
					// A new surface always gets a fresh context. The renderer rebuilds its GL
					// state in onSurfaceCreated, and sizeChanged is forced so it always learns the
					// size too.
					if (surface == null) {
						context = mContextFactory.createContext(egl, display, config);
						surface = mSurfaceFactory.createWindowSurface(egl, display, config, holder);
						synchronized (this) {
							mHasSurface = true;
						}
						egl.eglMakeCurrent(display, surface, surface, context);
						gl = (GL10) context.getGL();
						mRenderer.onSurfaceCreated(gl, config);
						sizeChanged = true;
					}
					if (sizeChanged) {
						mRenderer.onSurfaceChanged(gl, width, height);
					}
					// Frames are drawn back to back; there is no render-on-demand mode.
					mRenderer.onDrawFrame(gl);
					egl.eglSwapBuffers(display, surface);
				}
			} finally {
				// Also runs when the renderer throws, so EGL is released and waiters are woken.
				if (surface != null) {
					release(egl, display, context, surface);
				}
				egl.eglTerminate(display);
				synchronized (this) {
					mHasSurface = false;
					notifyAll();
				}
			}
		}

		private void release(EGL10 egl, EGLDisplay display, EGLContext context, EGLSurface surface) {
			// The context is unbound before the surface and then the context are destroyed.
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			mSurfaceFactory.destroySurface(egl, display, surface);
			mContextFactory.destroyContext(egl, display, context);
		}
	}
}
