// Stand-in for AndEngine's TouchEvent: wraps a MotionEvent and tells whether it is a finger lift.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	private final MotionEvent mMotionEvent;

	public TouchEvent(MotionEvent motionEvent) {
		mMotionEvent = motionEvent;
	}

	public boolean isActionUp() {
		return mMotionEvent.getActionMasked() == MotionEvent.ACTION_UP;
	}
}
