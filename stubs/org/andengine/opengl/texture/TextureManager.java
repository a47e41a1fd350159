// Stand-in for AndEngine's TextureManager: empty, as textures need no managing without OpenGL.
package org.andengine.opengl.texture;

public class TextureManager {
}
