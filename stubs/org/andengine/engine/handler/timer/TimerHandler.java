// Stand-in for AndEngine's TimerHandler: holds a delay and its callback; Scene.registerUpdateHandler calls it back once.
package org.andengine.engine.handler.timer;

public class TimerHandler {

	private final float mTimerSeconds;
	private final ITimerCallback mTimerCallback;

	/**
	 * autoReset is ignored here; AndEngine repeats the timer when it is true.
	 */
	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback timerCallback) {
		mTimerSeconds = timerSeconds;
		mTimerCallback = timerCallback;
	}

	public float getTimerSeconds() {
		return mTimerSeconds;
	}

	public ITimerCallback getTimerCallback() {
		return mTimerCallback;
	}
}
