/*
 * Covers the path from the disclaimer to the park list and from a tapped park onward. Each test
 * clears static state, seeds rows with Screens.addPoint, opens DatabaseActivity and checks either
 * the list items or the next started activity. The list is expected to hold each park name once,
 * sorted, without user points, and rebuilt on resume. It falls back to a single return entry when
 * the database file is gone.
 */
package com.fenledex.augmented.navigation;

import static com.fenledex.augmented.navigation.Screens.addPoint;
import static com.fenledex.augmented.navigation.Screens.answer;
import static com.fenledex.augmented.navigation.Screens.click;
import static com.fenledex.augmented.navigation.Screens.dialog;
import static com.fenledex.augmented.navigation.Screens.items;
import static com.fenledex.augmented.navigation.Screens.names;
import static com.fenledex.augmented.navigation.Screens.next;
import static com.fenledex.augmented.navigation.Screens.nextIntent;
import static com.fenledex.augmented.navigation.Screens.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ParkListTest {
	/**
	 * One back key-down event, shared by the tests that call onKeyDown directly.
	 */
	static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Before
	public void setUp() {
		Screens.reset();
	}

	/**
	 * Consumes the next started intent; if nothing was started, getComponent is called on null and
	 * throws.
	 */
	static void assertOpens(Class<?> screen) {
		assertEquals(screen.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void disclaimerAcceptOpensTheParkListRejectClosesAndBackReturnsToTheSplashScreen() {
		click(SplashScreenTest.started(), R.id.orientButton);
		Disclaimer disclaimer = next(Disclaimer.class);
		// Accept opens the park list, and Reject on the same screen finishes it.
		click(disclaimer, R.id.disclaimeraccept);
		assertOpens(DatabaseActivity.class);
		click(disclaimer, R.id.disclaimerreject);
		assertTrue(disclaimer.isFinishing());

		// A fresh disclaimer is used so that the back key is tested on a screen that is not
		// already finishing.
		Disclaimer again = Robolectric.buildActivity(Disclaimer.class).setup().get();
		again.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertOpens(SplashScreen.class);
		assertTrue(again.isFinishing());
	}

	@Test
	public void parkListShowsEachParkOnceSortedWithoutUserPointsAlsoWhenResumed() {
		addPoint("Yellowstone", "Old Faithful", 44.46, -110.83);
		addPoint("Yellowstone", "Lower Falls", 44.72, -110.50);
		ActivityController<DatabaseActivity> controller = Robolectric.buildActivity(DatabaseActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.listOfParks);
		assertEquals(asList("Yellowstone"), items(list));
		// Pausing and resuming must rebuild the list without listing Yellowstone twice.
		controller.pause().resume();
		assertEquals(asList("Yellowstone"), items(list));

		addPoint("Arches National Park", "Delicate Arch", 38.74, -109.50);
		// The lower-case yellowstone row and the User Input row are expected to add no entry,
		// while Arches takes its sorted place ahead of Yellowstone.
		addPoint("yellowstone", "Mud Volcano", 44.62, -110.43);
		addPoint("User Input", "Camp", 44.50, -110.80);
		controller.pause().resume();
		assertEquals(asList("Arches National Park", "Yellowstone"), items(list));

		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertOpens(SplashScreen.class);
	}

	@Test
	public void withNoParksTableTheOnlyEntryLeadsBackToTheSplashScreen() {
		addPoint("Yellowstone", "Old Faithful", 44.46, -110.83);
		// The list is paused first, and then the database file on external storage is deleted, so
		// the next list finds no parks to read.
		Screens.parkList().onPause();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "NationalParks.db").delete());
		ListView list = Screens.parkList().findViewById(R.id.listOfParks);
		assertEquals(asList("Return to the main screen."), items(list));
		// The single fallback entry is expected to lead back to the splash screen.
		tap(list, "Return to the main screen.");
		assertOpens(SplashScreen.class);
	}

	@Test
	public void freeParksOpenTheCameraViewAndOthersOnlyWithTheirPlugIn() {
		// Olympic is expected to open without a plug-in, Arches only once its plug-in package is
		// installed, and Zion not at all.
		addPoint("Olympic National Park", "Hurricane Ridge", 47.97, -123.50);
		addPoint("Arches National Park", "Delicate Arch", 38.74, -109.50);
		addPoint("Zion National Park", "Angels Landing", 37.27, -112.95);
		addPoint("Zion National Park", "The Narrows", 37.30, -112.94);
		ListView list = Screens.parkList().findViewById(R.id.listOfParks);
		tap(list, "Olympic National Park");
		assertOpens(AugmentedNavigationActivity.class);

		// Registering a package under the plug-in's name with the shadow package manager is what
		// lets Arches open.
		PackageInfo plugIn = new PackageInfo();
		plugIn.packageName = "com.fenledex.archesnationalpark";
		shadowOf(Screens.app().getPackageManager()).installPackage(plugIn);
		tap(list, "Arches National Park");
		assertOpens(AugmentedNavigationActivity.class);

		// Tapping Zion starts nothing at first and shows a dialog; its positive button opens the
		// plug-in's store page.
		tap(list, "Zion National Park");
		assertNull(nextIntent());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.fenledex.zionnationalpark", nextIntent().getDataString());

		// The negative button is expected to delete the park's rows and drop it from the list.
		tap(list, "Zion National Park");
		assertTrue(dialog().isShowing());
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(names("Zion National Park").isEmpty());
		assertEquals(asList("Arches National Park", "Olympic National Park"), items(list));
	}
}
