// Stand-in for AndEngine's RatioResolutionPolicy: takes the width and height; the stand-in does not apply them.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {

	public RatioResolutionPolicy(float width, float height) {
	}
}
