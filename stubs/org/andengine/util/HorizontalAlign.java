// Stand-in for AndEngine's HorizontalAlign: only the value the app uses.
package org.andengine.util;

public enum HorizontalAlign {
	CENTER
}
