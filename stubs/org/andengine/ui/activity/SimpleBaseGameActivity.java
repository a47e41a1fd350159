// Stand-in for AndEngine's SimpleBaseGameActivity: builds options, resources and scene in onCreate and shows the scene in a plain View.
package org.andengine.ui.activity;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;

public abstract class SimpleBaseGameActivity extends Activity {

	protected Engine mEngine = new Engine();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private Scene mScene;
	private View mView;

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Of the options only full screen is applied: no title bar, and the scene's view fills the window.
		if (onCreateEngineOptions().isFullscreen()) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		onCreateResources();
		mScene = onCreateScene();
		mView = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				mScene.draw(canvas);
			}
		};
		mScene.setView(mView);
		setContentView(mView);
	}

	// Every touch the view does not take reaches here in window coordinates, and goes to the scene
	// at the point of the view where it lands.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mScene == null) {
			return super.onTouchEvent(event);
		}
		int[] at = new int[2];
		mView.getLocationInWindow(at);
		event.offsetLocation(-at[0], -at[1]);
		return mScene.onSceneTouchEvent(event);
	}

	public TextureManager getTextureManager() {
		return mTextureManager;
	}

	public FontManager getFontManager() {
		return mFontManager;
	}

	// The scene onCreateScene returned, for tests to read what is shown.
	public Scene getScene() {
		return mScene;
	}
}
