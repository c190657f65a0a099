/*
 * Runs a real total_GLExample engine through creation, surface creation and a 480×800 size, then
 * watches its GL thread through EGLContext.CALLS, a list of recorded calls such as "glScalef 0.3
 * 0.3 0.3". Tests count eglSwapBuffers to know frames were drawn. They check spin, drag and size
 * behaviour through total_CubeRenderer's static fields, and check that destroying the engine stops
 * drawing and releases EGL. Each test gets a fresh engine in @Before, which @After destroys.
 */
package com.draririo.photogallerycubelwp.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private total_GLExample.CubeEngine engine;
    private SharedPreferences pref;

    @Before
    public void startEngineOnASurface() {
        total_GLExample service = Robolectric.setupService(total_GLExample.class);
        pref = PreferenceManager.getDefaultSharedPreferences(service);
        engine = (total_GLExample.CubeEngine) service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // A non-zero size lets the GL thread start drawing, and 800 becomes the surfaceHeight that
        // drags are compared with.
        engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 480, 800);
    }

    @After
    public void destroyEngine() {
        engine.onDestroy();
    }

    /**
     * Matches an entry equal to call or starting with call plus a space, so "glScalef" matches
     * "glScalef 0.3 0.3 0.3" but "glScale" matches nothing. It locks the list because the GL
     * thread appends to it while the test reads.
     */
    private static int count(String call) {
        synchronized (EGLContext.CALLS) {
            int n = 0;
            for (String c : EGLContext.CALLS) {
                if (c.equals(call) || c.startsWith(call + " ")) {
                    n++;
                }
            }
            return n;
        }
    }

    private static void awaitFrames(int frames) throws InterruptedException {
        // The target counts only new frames. The loop gives up after 10 s, and the assertion then
        // fails.
        int target = count("eglSwapBuffers") + frames;
        long end = System.currentTimeMillis() + 10000;
        while (count("eglSwapBuffers") < target && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        assertTrue("the GL thread stopped drawing", count("eglSwapBuffers") >= target);
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with meta state 0, fed straight to the engine.
        engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void engineDrawsTheCubeTurningAndFollowsTheCubeSize() throws Exception {
        awaitFrames(2);
        assertTrue(count("glDrawArrays") > 0);
        // With no cube_size stored the cube is scaled by 0.3; storing "2" below must switch it to
        // 0.8 within a couple of frames.
        assertTrue("the stored size, small", count("glScalef 0.3 0.3 0.3") > 0);
        float yrot = total_CubeRenderer.yrot;
        awaitFrames(2);
        // Two frames later yrot must have changed, because the cube spins on its own.
        assertNotEquals(yrot, total_CubeRenderer.yrot, 0f);

        pref.edit().putString("cube_size", "2").commit();
        awaitFrames(2);
        assertTrue(count("glScalef 0.8 0.8 0.8") > 0);
    }

    @Test
    public void dragTurnsTheCubeWhileTheSpinWaitsAndTheTopTenthMovesZ() throws Exception {
        pref.edit().putBoolean("touchonoff", true).commit();
        // The finger goes down at y=400, halfway down the 800 px surface.
        touch(MotionEvent.ACTION_DOWN, 100, 400);
        awaitFrames(2);
        float yrot = total_CubeRenderer.yrot;
        awaitFrames(2);
        assertEquals("auto-spin while the finger is down", yrot, total_CubeRenderer.yrot, 0f);
        touch(MotionEvent.ACTION_MOVE, 150, 400);
        // A 50 px move in x adds 10 to yrot.
        assertEquals(yrot + 10f, total_CubeRenderer.yrot, 0.001f);

        float z = total_CubeRenderer.z;
        // y=40 lies in the top tenth of 800 (the first 80 px). The first move only changes y, and
        // the next 5 px in x must lower z by 0.5.
        touch(MotionEvent.ACTION_MOVE, 150, 40);
        touch(MotionEvent.ACTION_MOVE, 155, 40);
        assertEquals(z - 0.5f, total_CubeRenderer.z, 0.001f);
        awaitFrames(2);
        // The new z must reach a glTranslatef call. The string match relies on z being formatted
        // the same way here as in the log.
        assertTrue(count("glTranslatef 0.0 0.0 " + total_CubeRenderer.z) > 0);

        touch(MotionEvent.ACTION_UP, 155, 40);
        yrot = total_CubeRenderer.yrot;
        awaitFrames(2);
        // Once the finger is up, yrot changes again between frames.
        assertNotEquals("spins again after the finger is up", yrot, total_CubeRenderer.yrot, 0f);
    }

    @Test
    public void withTouchOffADragDoesNothing() {
        pref.edit().putBoolean("touchonoff", false).commit();
        float z = total_CubeRenderer.z;
        touch(MotionEvent.ACTION_DOWN, 100, 40);
        touch(MotionEvent.ACTION_MOVE, 200, 40);
        assertEquals(z, total_CubeRenderer.z, 0f);
        // The static touch flag stays false through the down and move.
        assertFalse(total_GLExample.touch);
        pref.edit().putBoolean("touchonoff", true).commit();
    }

    @Test
    public void onDestroyEndsTheGLThreadAndReleasesEGL() throws Exception {
        awaitFrames(1);
        // @After destroys the engine a second time; requestExitAndWait then returns at once
        // because the thread has ended.
        engine.onDestroy();
        int swaps = count("eglSwapBuffers");
        // A 100 ms pause shows that no swap happens after onDestroy returned.
        Thread.sleep(100);
        assertEquals(swaps, count("eglSwapBuffers"));
        List<String> calls;
        synchronized (EGLContext.CALLS) {
            calls = new ArrayList<String>(EGLContext.CALLS);
        }
        // The last two calls are the context's destruction and then the display's termination, in
        // the order that release and run's finally make them.
        assertTrue(calls.get(calls.size() - 1).startsWith("eglTerminate"));
        assertTrue(calls.get(calls.size() - 2).startsWith("eglDestroyContext"));

        // cubesize is cleared and a size is stored. If the destroyed engine still listened to
        // preferences, the flag would be set again.
        total_GLExample.cubesize = false;
        pref.edit().putString("cube_size", "1").commit();
        assertFalse("a destroyed engine still follows the settings", total_GLExample.cubesize);
    }

    @Test
    public void aPhotoChosenWhileTheCubeLoadsIsLoadedOnTheNextFrame() {
        // The engine is destroyed so that only this test's renderer touches the static flags.
        engine.onDestroy();
        total_GLExample.framechange = true;
        // A dynamic proxy implements GL10 and returns null from every call. It sets photochange
        // during glGenTextures, as if a photo were chosen mid-load, and the flag must still be set
        // after the frame.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class}, (proxy, method, args) -> {
            if (method.getName().equals("glGenTextures")) {
                total_GLExample.photochange = true;
            }
            return null;
        });
        new total_CubeRenderer().onDrawFrame(gl);
        assertTrue(total_GLExample.photochange);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cubeFacesWearTheirPhotosInTheFrameOrAPlaceholder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The registered stream is consumed by one read, which is why it is registered again
        // before the framed read below.
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        total_GLExample.frameselect = "0";
        Bitmap face = total_CubeTexture.framedPhoto(context, uri.toString());
        // Frame 0 draws no frame, so even the corner pixel (1,1) shows the stretched blue photo.
        assertEquals(Color.BLUE, face.getPixel(1, 1));
        // An unregistered URI and a null URI both give the grey placeholder; (128,128) is the
        // centre of the 256 px face.
        assertEquals(Color.GRAY, total_CubeTexture.framedPhoto(context, "content://media/external/images/media/8").getPixel(128, 128));
        assertEquals(Color.GRAY, total_CubeTexture.framedPhoto(context, null).getPixel(128, 128));

        total_GLExample.frameselect = "1";
        shadowOf(context.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        face = total_CubeTexture.framedPhoto(context, uri.toString());
        // With frame 1, the border covers the corner pixel while the centre still shows the photo.
        assertNotEquals(Color.BLUE, face.getPixel(1, 1));
        assertEquals(Color.BLUE, face.getPixel(128, 128));
    }
}
