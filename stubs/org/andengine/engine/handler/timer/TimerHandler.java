// Stand-in for AndEngine's TimerHandler: holds a delay and its callback; Scene.registerUpdateHandler runs it.
package org.andengine.engine.handler.timer;

public class TimerHandler {

	private final float mTimerSeconds;
	// Held only: the stand-in Scene calls back once whatever this says.
	private final boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback timerCallback) {
		mTimerSeconds = timerSeconds;
		mAutoReset = autoReset;
		mTimerCallback = timerCallback;
	}

	public float getTimerSeconds() {
		return mTimerSeconds;
	}

	public ITimerCallback getTimerCallback() {
		return mTimerCallback;
	}
}
