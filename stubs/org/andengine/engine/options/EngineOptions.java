// Stand-in for AndEngine's EngineOptions: keeps the full-screen option, which SimpleBaseGameActivity applies.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {

	private final boolean mFullscreen;

	public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation, RatioResolutionPolicy resolutionPolicy, Camera camera) {
		mFullscreen = fullscreen;
	}

	public boolean isFullscreen() {
		return mFullscreen;
	}
}
