// Stand-in for AndEngine's Camera: takes the visible area; the stand-in draws the scene at its own size.
package org.andengine.engine.camera;

public class Camera {

	public Camera(float x, float y, float width, float height) {
	}
}
