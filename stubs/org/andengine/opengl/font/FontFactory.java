// Stand-in for AndEngine's FontFactory: makes a Font whose Paint has the typeface, size, antialias and colour given.
package org.andengine.opengl.font;

import android.graphics.Typeface;
import android.text.TextPaint;

import org.andengine.opengl.texture.TextureManager;

public final class FontFactory {

	private FontFactory() {
	}

	// The managers and texture size have no use without OpenGL.
	public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth, int textureHeight,
			Typeface typeface, float size, boolean antiAlias, int color) {
		TextPaint paint = new TextPaint();
		paint.setTypeface(typeface);
		paint.setTextSize(size);
		paint.setAntiAlias(antiAlias);
		paint.setColor(color);
		return new Font(paint);
	}
}
