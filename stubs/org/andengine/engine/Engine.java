// Stand-in for AndEngine's Engine: only hands out the shared VertexBufferObjectManager.
package org.andengine.engine;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Engine {

	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return mVertexBufferObjectManager;
	}
}
