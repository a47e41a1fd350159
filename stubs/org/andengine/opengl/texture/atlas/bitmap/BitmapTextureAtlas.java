// Stand-in for AndEngine's BitmapTextureAtlas: takes no part in drawing, as each region keeps its own Bitmap.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {

	public BitmapTextureAtlas(TextureManager textureManager, int width, int height, TextureOptions textureOptions) {
	}

	// Nothing to upload in the stand-in.
	public void load() {
	}
}
