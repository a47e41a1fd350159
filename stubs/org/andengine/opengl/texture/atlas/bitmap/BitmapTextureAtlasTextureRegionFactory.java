// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: reads an image from the app's assets into a region.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.ITextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {

	private static String sAssetBasePath = "";

	private BitmapTextureAtlasTextureRegionFactory() {
	}

	public static void setAssetBasePath(String assetBasePath) {
		sAssetBasePath = assetBasePath;
	}

	// The atlas and the place in it are not used: the region keeps its own Bitmap.
	// A missing or unreadable image throws IllegalArgumentException.
	public static ITextureRegion createFromAsset(BitmapTextureAtlas atlas, Context context, String assetPath, int x, int y) {
		String path = sAssetBasePath + assetPath;
		Bitmap bitmap;
		try (InputStream in = context.getAssets().open(path)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalArgumentException("Cannot open asset " + path, e);
		}
		if (bitmap == null) {
			throw new IllegalArgumentException("Cannot decode asset " + path);
		}
		return new ITextureRegion(bitmap);
	}
}
