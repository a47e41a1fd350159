// Stand-in for AndEngine's FontManager: empty, as fonts need no managing without OpenGL.
package org.andengine.opengl.font;

public class FontManager {
}
