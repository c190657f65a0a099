/*
 * Subclasses choose a drawable. loadGLTexture decodes it into one texture, and draw renders the
 * square as a single strip. total_CubeTexture reuses the static helpers buffer, upload and
 * drawFaces with six textures. Both calls need a current GL context, so they belong on the GL
 * thread, and loadGLTexture must come before draw.
 */
package com.draririo.photogallerycubelwp.pro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A square from -1 to 1 in x and y wearing the drawable that the current setting picks, and the
 * texture helpers that the cube shares.
 */
abstract class total_TexturedQuad {

	/** Texture corners for one face drawn as a strip: bottom left, bottom right, top left, top right. */
	static final float[] FACE_TEXTURE = { 0, 1, 1, 1, 0, 0, 1, 0 };

	/**
	 * Four corners at z=0, in FACE_TEXTURE's order.
	 */
	private final FloatBuffer vertexBuffer = buffer(new float[] { -1, -1, 0, 1, -1, 0, -1, 1, 0, 1, 1, 0 });
	/**
	 * GL reads bitmap rows from the top, so v=0 is the image's top row. FACE_TEXTURE gives the
	 * bottom corners v=1, which keeps the image upright.
	 */
	private final FloatBuffer textureBuffer = buffer(FACE_TEXTURE);
	private final int[] textures = new int[1];

	/** The drawable resource to wear. */
	abstract int drawable();

	public void loadGLTexture(GL10 gl, Context context) {
		// upload recycles the decoded bitmap once it is in GL.
		upload(gl, textures, BitmapFactory.decodeResource(context.getResources(), drawable()));
	}

	public void draw(GL10 gl) {
		drawFaces(gl, vertexBuffer, textureBuffer, textures);
	}

	/** Draws face i as the strip of vertices 4i..4i+3 with texture i. */
	static void drawFaces(GL10 gl, FloatBuffer vertices, FloatBuffer texture, int[] textures) {
		// Only the texture-coordinate array is enabled here. The vertex array and GL_TEXTURE_2D
		// must already be enabled by the caller's setup.
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texture);
		// The cube's six textures draw vertices 0–3, 4–7 … 20–23, and the quad's single texture
		// draws 0–3. The vertex buffer must therefore hold 4 × textures.length points.
		for (int i = 0; i < textures.length; i++) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, i * 4, 4);
		}
		// Disabled again so that later draws without texture coordinates are unaffected.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	/** Replaces the textures with new ones holding the bitmaps, which are then recycled. */
	static void upload(GL10 gl, int[] textures, Bitmap... bitmaps) {
		// The old names are deleted first, so reloading does not leak textures. On first use the
		// names are 0, which glDeleteTextures ignores.
		gl.glDeleteTextures(textures.length, textures, 0);
		gl.glGenTextures(textures.length, textures, 0);
		// bitmaps needs at least textures.length entries. Each one is recycled after upload, so
		// the same bitmap must not be passed twice or used afterwards.
		for (int i = 0; i < textures.length; i++) {
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[i]);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
			gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmaps[i], 0);
			bitmaps[i].recycle();
		}
	}

	static FloatBuffer buffer(float[] values) {
		// The buffer is direct and in native byte order because GL reads memory outside the Java
		// heap. At 4 bytes per float, 12 floats take 48 bytes.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * Float.BYTES).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Rewound so GL reads from the first value.
		buffer.put(values).position(0);
		return buffer;
	}
}
