/*
 * Walks the splash screen's view tree after its delayed menu appears and prints one bracketed
 * label per visible button: the text of a Button, or the content description of an ImageButton.
 */
package com.fenledex.augmented.navigation;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the launcher activity as Android does and prints the menu it then shows (not a test). */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		idleMainLooper(10, SECONDS);
		StringBuilder shown = new StringBuilder("Splash screen shows:");
		collect(splash.getWindow().getDecorView(), shown);
		System.out.println(shown);
	}

	/**
	 * Depth-first walk in child order; a hidden view and its whole subtree are skipped, and
	 * buttons are recorded without looking inside them.
	 */
	private static void collect(View view, StringBuilder shown) {
		if (!view.isShown())
			return;
		if (view instanceof Button)
			shown.append(" [").append(((Button) view).getText()).append(']');
		else if (view instanceof ImageButton)
			shown.append(" [").append(view.getContentDescription()).append(']');
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), shown);
	}
}
