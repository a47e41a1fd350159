// Stand-in for AndEngine's Background: a plain colour from red, green and blue between 0 and 1.
package org.andengine.entity.scene.background;

import android.graphics.Canvas;
import android.graphics.Color;

public class Background {

	private final float mRed;
	private final float mGreen;
	private final float mBlue;

	public Background(float red, float green, float blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}

	public void draw(Canvas canvas) {
		canvas.drawColor(Color.rgb(Math.round(mRed * 255), Math.round(mGreen * 255), Math.round(mBlue * 255)));
	}
}
