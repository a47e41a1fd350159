// Stand-in for AndEngine's Color: only the two packed colours the app uses.
package org.andengine.util.color;

public final class Color {

	public static final int WHITE_ARGB_PACKED_INT = 0xFFFFFFFF;
	public static final int BLACK_ARGB_PACKED_INT = 0xFF000000;

	private Color() {
	}
}
