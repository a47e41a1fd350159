// Stand-in for AndEngine's Entity: a box at x, y with a size, that knows the scene it is attached to and draws itself.
package org.andengine.entity;

import android.graphics.Canvas;

import org.andengine.entity.scene.Scene;

public abstract class Entity {

	private final float mX;
	private final float mY;
	private float mWidth;
	private float mHeight;
	private Scene mParent;

	protected Entity(float x, float y, float width, float height) {
		mX = x;
		mY = y;
		mWidth = width;
		mHeight = height;
	}

	public float getX() {
		return mX;
	}

	public float getY() {
		return mY;
	}

	public float getWidth() {
		return mWidth;
	}

	public float getHeight() {
		return mHeight;
	}

	public void setSize(float width, float height) {
		mWidth = width;
		mHeight = height;
	}

	// Called by Scene.attachChild and Scene.detachChild.
	public void setParent(Scene parent) {
		mParent = parent;
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public abstract void draw(Canvas canvas);
}
