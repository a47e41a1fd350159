// Stand-in for AndEngine's SimpleBaseGameActivity: builds options, resources and scene in onCreate and shows the scene in a plain View.
package org.andengine.ui.activity;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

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

	public abstract EngineOptions onCreateEngineOptions();

	public abstract void onCreateResources();

	public abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The options are only asked for; the stand-in does not apply them.
		onCreateEngineOptions();
		onCreateResources();
		mScene = onCreateScene();
		View view = new View(this) {
			@Override
			protected void onDraw(Canvas canvas) {
				mScene.draw(canvas);
			}
		};
		mScene.setView(view);
		setContentView(view);
	}

	// Every touch the view does not take reaches here, and goes to the scene.
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mScene == null) {
			return super.onTouchEvent(event);
		}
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
