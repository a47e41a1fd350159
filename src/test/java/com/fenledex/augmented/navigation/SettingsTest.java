/*
 * Checks the settings screen: choices made there persist in shared preferences and change the
 * camera view's range labels and triangle colour. Default resets the choices, and Back saves them.
 * Delete removes the database file, but only after confirmation.
 */
package com.fenledex.augmented.navigation;

import static com.fenledex.augmented.navigation.CameraViewTest.text;
import static com.fenledex.augmented.navigation.Screens.addPoint;
import static com.fenledex.augmented.navigation.Screens.answer;
import static com.fenledex.augmented.navigation.Screens.away;
import static com.fenledex.augmented.navigation.Screens.click;
import static com.fenledex.augmented.navigation.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.Spinner;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void setUp() {
		Screens.reset();
	}

	/**
	 * Picks the colour by spinner position and the unit by the toggle (checked means kilometres),
	 * then idles the looper so posted selection callbacks run before the caller reads anything.
	 */
	static Settings choose(Settings settings, int colour, boolean kilometres) {
		((Spinner) settings.findViewById(R.id.spinner1)).setSelection(colour);
		((ToggleButton) settings.findViewById(R.id.toggleButton1)).setChecked(kilometres);
		Screens.idle();
		return settings;
	}

	@Test
	public void savedColourAndUnitAreUsedByTheCameraView() {
		click(SplashScreenTest.started(), R.id.settingButton);
		// Position 3 is expected to be Red, as the reopened screen confirms.
		Settings settings = choose(next(Settings.class), 3, true);
		click(settings, R.id.dataCloseButton);
		assertTrue(settings.isFinishing());
		// A new Settings instance shows that the choices were stored, not just held by the first
		// screen.
		Settings again = Robolectric.buildActivity(Settings.class).setup().get();
		Screens.idle();
		assertEquals("Red", ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItem());
		assertTrue(((ToggleButton) again.findViewById(R.id.toggleButton1)).isChecked());
		click(again, R.id.dataCloseButton);

		addPoint("Yellowstone", "Ahead", away(Screens.heading() + 10, 1200));
		AugmentedNavigationActivity camera = Screens.cameraView("Yellowstone");
		// In kilometres the three range buttons read 2, 10 and 25 km instead of 1, 5 and 15 mi.
		assertEquals(Arrays.asList("2 km", "10 km", "25 km"), Arrays.asList(text(camera, R.id.showPoints1),
				text(camera, R.id.showPoints5), text(camera, R.id.showPoints15)));
		click(camera, R.id.showPoints1);
		AugmentedNavigationActivity.Triangle triangle = (AugmentedNavigationActivity.Triangle) AugmentedNavigationActivity.triangleHolder.get(0);
		// Only the RGB bits are compared, so the paint's alpha does not affect the check.
		assertEquals(Color.RED & 0xFFFFFF, triangle.paint.getColor() & 0xFFFFFF);
	}

	@Test
	public void defaultResetsTheScreenToGreenAndMilesAndBackSavesIt() {
		Settings settings = choose(Robolectric.buildActivity(Settings.class).setup().get(), 2, true);
		// Default is expected to put the spinner back on Green and the toggle back on miles.
		click(settings, R.id.dataDeleteButton);
		assertEquals("Green", ((Spinner) settings.findViewById(R.id.spinner1)).getSelectedItem());
		assertFalse(((ToggleButton) settings.findViewById(R.id.toggleButton1)).isChecked());
		// Back saves the values shown; -1 as the fallback makes a missing MEASURE key fail the
		// check.
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		SharedPreferences preferences = settings.getSharedPreferences(Settings.APPPREFS, 0);
		assertEquals("Green", preferences.getString("COLOR", null));
		assertEquals(0, preferences.getInt("MEASURE", -1));
	}

	@Test
	public void deleteDatabaseAsksAndOnlyYesDeletesIt() {
		// Writing a row ensures the database file exists before the delete is tried.
		addPoint("User Input", "Camp", 44.5, -110.8);
		File database = new File(Environment.getExternalStorageDirectory(), "NationalParks.db");
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		click(settings, R.id.dataEditButton);
		// No keeps the file; only Yes deletes it.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(database.exists());
		click(settings, R.id.dataEditButton);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(database.exists());
	}
}
