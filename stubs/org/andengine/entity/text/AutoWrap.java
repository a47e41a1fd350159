// Stand-in for AndEngine's AutoWrap: only wrapping at words, the one the app uses.
package org.andengine.entity.text;

public enum AutoWrap {
	WORDS
}
