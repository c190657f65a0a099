/*
 * Builds six framed photo bitmaps from the saved settings, uploads them as one texture per face,
 * and draws the faces through total_TexturedQuad's shared helpers. loadGLTexture must run on the
 * GL thread with a current context before draw, because draw binds the texture names that
 * loadGLTexture fills. Calling loadGLTexture again deletes those textures and replaces them.
 */
package com.draririo.photogallerycubelwp.pro;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.io.InputStream;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A cube from -1 to 1 whose six faces wear the user's photos, each in the chosen frame. With
 * singlephoto every face wears the photo under "bgImagePref", the first photo key; otherwise face
 * i wears the photo under the i-th photo key of the settings.
 */
class total_CubeTexture {

	/** Face side in pixels: a power of two, as OpenGL ES 1 textures need. */
	static final int SIZE = 256;

	/**
	 * Each face is four corners in the order FACE_TEXTURE expects, so face i occupies vertices 4i
	 * to 4i+3.
	 */
	private final FloatBuffer vertexBuffer = total_TexturedQuad.buffer(new float[] {
			-1, -1, 1, 1, -1, 1, -1, 1, 1, 1, 1, 1, // front
			1, -1, -1, -1, -1, -1, 1, 1, -1, -1, 1, -1, // back
			-1, -1, -1, -1, -1, 1, -1, 1, -1, -1, 1, 1, // left
			1, -1, 1, 1, -1, -1, 1, 1, 1, 1, 1, -1, // right
			-1, 1, 1, 1, 1, 1, -1, 1, -1, 1, 1, -1, // top
			-1, -1, -1, 1, -1, -1, -1, -1, 1, 1, -1, 1 // bottom
	});
	/**
	 * FACE_TEXTURE repeated once per face; the constructor fills it.
	 */
	private final FloatBuffer textureBuffer;
	/**
	 * One GL texture name per face, holding 0 until loadGLTexture generates real names.
	 */
	private final int[] textures = new int[6];

	total_CubeTexture() {
		// 6 faces × 8 floats gives 48 coordinates, which is 24 pairs for the 24 vertices (72
		// floats / 3) in vertexBuffer.
		float[] texture = new float[6 * total_TexturedQuad.FACE_TEXTURE.length];
		for (int face = 0; face < 6; face++) {
			System.arraycopy(total_TexturedQuad.FACE_TEXTURE, 0, texture, face * total_TexturedQuad.FACE_TEXTURE.length, total_TexturedQuad.FACE_TEXTURE.length);
		}
		textureBuffer = total_TexturedQuad.buffer(texture);
	}

	public void loadGLTexture(GL10 gl, Context context) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		Bitmap[] faces = new Bitmap[6];
		for (int face = 0; face < 6; face++) {
			// Otherwise face i reads the key PHOTO_KEYS[i], so that array needs at least six
			// entries.
			if (total_GLExample.singlephoto && face > 0) {
				// Every face wears the first face's photo: copy it rather than read the photo again.
				faces[face] = faces[0].copy(Bitmap.Config.ARGB_8888, false);
			} else {
				// getString returns null for a key that was never set, and framedPhoto turns that
				// into the grey placeholder.
				faces[face] = framedPhoto(context, pref.getString(total_PhotoCubeSettings.PHOTO_KEYS[face], null));
			}
		}
		// upload recycles every bitmap after handing it to GL. This is why the single-photo case
		// copies face 0 rather than passing the same object six times.
		total_TexturedQuad.upload(gl, textures, faces);
	}

	public void draw(GL10 gl) {
		total_TexturedQuad.drawFaces(gl, vertexBuffer, textureBuffer, textures);
	}

	/** The photo at uri, or a plain grey face when it is unset or unreadable, with the frame over it. */
	static Bitmap framedPhoto(Context context, String uri) {
		// The face is always SIZE×SIZE, whatever size the photo is. drawBitmap with a null source
		// rect stretches the whole photo to fill it, so a 64×64 photo is scaled up four times.
		Bitmap face = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(face);
		Rect whole = new Rect(0, 0, SIZE, SIZE);
		Bitmap photo = readPhoto(context, uri);
		if (photo == null) {
			canvas.drawColor(Color.GRAY);
		} else {
			canvas.drawBitmap(photo, null, whole, null);
			// The decoded photo is freed at once; only the composed face is kept.
			photo.recycle();
		}
		// frameselect is a numeric string. A value of 0 draws no frame, any other value indexes
		// myFrameArray, and a non-numeric value throws NumberFormatException.
		int frame = Integer.parseInt(total_GLExample.frameselect);
		if (frame != 0) {
			Bitmap border = BitmapFactory.decodeResource(context.getResources(), total_ImageArrayAdapter.myFrameArray[frame]);
			// The frame is drawn after the photo so that it covers the photo's edges.
			canvas.drawBitmap(border, null, whole, null);
			border.recycle();
		}
		return face;
	}

	private static Bitmap readPhoto(Context context, String uri) {
		// An unset key skips the content resolver entirely.
		if (uri == null) {
			return null;
		}
		// Any failure, such as a URI that cannot be opened or a missing permission, returns null,
		// which framedPhoto renders as grey. decodeStream also returns null for data it cannot
		// decode.
		try {
			InputStream in = context.getContentResolver().openInputStream(Uri.parse(uri));
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}
}
