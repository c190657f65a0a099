/*
 * Picks the background drawable by parsing the current bg selection string as an index into the
 * background array.
 */
package com.draririo.photogallerycubelwp.pro;

/** The background chosen under "bg", behind the cube. */
class total_BackgroundTexture extends total_TexturedQuad {
	@Override
	int drawable() {
		return total_ImageArrayAdapter.myBackgrounds[Integer.parseInt(total_GLExample.bgselection)];
	}
}
