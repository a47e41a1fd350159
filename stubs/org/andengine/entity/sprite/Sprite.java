// Stand-in for AndEngine's Sprite: an image drawn scaled into its bounds, which can take touches.
package org.andengine.entity.sprite;

import android.graphics.Canvas;
import android.graphics.RectF;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity {

	private final ITextureRegion mTextureRegion;

	// Sized by its image.
	public Sprite(float x, float y, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		this(x, y, textureRegion.getWidth(), textureRegion.getHeight(), textureRegion, vertexBufferObjectManager);
	}

	public Sprite(float x, float y, float width, float height, ITextureRegion textureRegion, VertexBufferObjectManager vertexBufferObjectManager) {
		super(x, y, width, height);
		mTextureRegion = textureRegion;
	}

	// Overridden to react to a touch inside the bounds; true means the touch is taken.
	public boolean onAreaTouched(TouchEvent sceneTouchEvent, float touchAreaLocalX, float touchAreaLocalY) {
		return false;
	}

	@Override
	public void draw(Canvas canvas) {
		RectF bounds = new RectF(getX(), getY(), getX() + getWidth(), getY() + getHeight());
		canvas.drawBitmap(mTextureRegion.getBitmap(), null, bounds, null);
	}
}
