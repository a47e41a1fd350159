// Stand-in for AndEngine's RatioResolutionPolicy: holds the width and height whose ratio is kept.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	private final float mWidth;
	private final float mHeight;

	public RatioResolutionPolicy(float width, float height) {
		mWidth = width;
		mHeight = height;
	}
}
