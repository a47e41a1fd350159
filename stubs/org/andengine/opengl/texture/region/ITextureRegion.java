// Stand-in for AndEngine's ITextureRegion: a plain class here (not an interface) holding an image and its size.
package org.andengine.opengl.texture.region;

import android.graphics.Bitmap;

public class ITextureRegion {

	private final Bitmap mBitmap;

	public ITextureRegion(Bitmap bitmap) {
		mBitmap = bitmap;
	}

	public float getWidth() {
		return mBitmap.getWidth();
	}

	public float getHeight() {
		return mBitmap.getHeight();
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
