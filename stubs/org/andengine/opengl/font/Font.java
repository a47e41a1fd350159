// Stand-in for AndEngine's Font: holds the Paint texts are measured and drawn with.
package org.andengine.opengl.font;

import android.text.TextPaint;

public class Font {

	private final TextPaint mPaint;

	public Font(TextPaint paint) {
		mPaint = paint;
	}

	// Nothing to upload in the stand-in.
	public void load() {
	}

	public TextPaint getPaint() {
		return mPaint;
	}
}
