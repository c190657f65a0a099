/*
 * Picks the star drawable by parsing the star setting as an index into the star array.
 */
package com.draririo.photogallerycubelwp.pro;

/** The star sprite chosen under "star". */
class total_CubeParticles extends total_TexturedQuad {
	@Override
	int drawable() {
		return total_ImageArrayAdapter.myStars[Integer.parseInt(total_GLExample.starval)];
	}
}
