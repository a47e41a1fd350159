// Stand-in for AndEngine's ScreenOrientation: only the value the app uses.
package org.andengine.engine.options;

public enum ScreenOrientation {
	LANDSCAPE_FIXED
}
