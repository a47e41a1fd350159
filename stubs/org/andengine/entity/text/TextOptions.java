// Stand-in for AndEngine's TextOptions: how a Text wraps and aligns.
package org.andengine.entity.text;

import org.andengine.util.HorizontalAlign;

public class TextOptions {

	private final float mAutoWrapWidth;
	private final HorizontalAlign mHorizontalAlign;

	/**
	 * The autoWrap argument is dropped here, unlike AndEngine, which keeps it.
	 */
	public TextOptions(AutoWrap autoWrap, float autoWrapWidth, HorizontalAlign horizontalAlign) {
		mAutoWrapWidth = autoWrapWidth;
		mHorizontalAlign = horizontalAlign;
	}

	public float getAutoWrapWidth() {
		return mAutoWrapWidth;
	}

	public HorizontalAlign getHorizontalAlign() {
		return mHorizontalAlign;
	}
}
