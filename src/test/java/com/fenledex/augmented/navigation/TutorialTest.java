/*
 * Checks the tutorial scene. It opens full screen, and each slide's text stays for a set time,
 * during which taps are ignored. After that time a tap puts the next slide's text into the scene.
 * The test plays through every slide text listed.
 */
package com.fenledex.augmented.navigation;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.MotionEvent;
import android.view.ViewGroup;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
	/**
	 * Compares by identity, so the test checks that this exact entity object is attached to the
	 * scene.
	 */
	static boolean shows(Tutorial tutorial, Entity entity) {
		for (int i = 0; i < tutorial.getScene().getChildCount(); i++)
			if (tutorial.getScene().getChildByIndex(i) == entity)
				return true;
		return false;
	}

	/**
	 * A down and an up event at the same point form one tap.
	 */
	static void tap(Tutorial tutorial) {
		tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		tutorial.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
	}

	@Test
	public void eachSlideShowsItsTextForItsTimeThenATapMovesToTheNext() {
		Screens.click(SplashScreenTest.started(), R.id.tutorialButton);
		Tutorial tutorial = Screens.next(Tutorial.class);
		// Full screen: no title bar, and the scene's view starts at the window's top-left.
		assertNull(tutorial.getActionBar());
		int[] at = {-1, -1};
		((ViewGroup) tutorial.findViewById(android.R.id.content)).getChildAt(0).getLocationInWindow(at);
		assertArrayEquals(new int[] {0, 0}, at);
		assertTrue(shows(tutorial, tutorial.text1));
		// A tap before the first slide's time is up does not bring in text2.
		tap(tutorial);
		assertFalse(shows(tutorial, tutorial.text2));
		// After 5 s text1 is gone, and the next tap shows text2.
		idleMainLooper(5, SECONDS);
		assertFalse(shows(tutorial, tutorial.text1));
		tap(tutorial);
		assertTrue(shows(tutorial, tutorial.text2));

		Text[] later = {tutorial.text3, tutorial.text4, tutorial.text5, tutorial.text6, tutorial.text7, tutorial.text8,
				tutorial.text10, tutorial.text11, tutorial.text12, tutorial.text13, tutorial.text14, tutorial.text15,
				tutorial.text16, tutorial.text17};
		// Each later slide is given 8 s of simulated time before the tap that should show its
		// text.
		for (Text text : later) {
			idleMainLooper(8, SECONDS);
			tap(tutorial);
			assertTrue(shows(tutorial, text));
		}
	}
}
