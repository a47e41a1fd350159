/*
 * Drives the user-point screens under Robolectric: two points are stored, the database list is
 * opened from the splash screen, and one point is shown, edited and closed before the other is
 * deleted. Each screen comes from the next activity that the Screens helpers record after a click,
 * so the steps must run in this order.
 */
package com.fenledex.augmented.navigation;

import static com.fenledex.augmented.navigation.CameraViewTest.text;
import static com.fenledex.augmented.navigation.Screens.addPoint;
import static com.fenledex.augmented.navigation.Screens.click;
import static com.fenledex.augmented.navigation.Screens.items;
import static com.fenledex.augmented.navigation.Screens.names;
import static com.fenledex.augmented.navigation.Screens.next;
import static com.fenledex.augmented.navigation.Screens.tap;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserPointsTest {
	@Before
	public void setUp() {
		// Runs before each test, so this test starts from Screens.reset's state and not from one
		// left by an earlier test.
		Screens.reset();
	}

	@Test
	public void dataListsTheUserPointsShowsOneAndEditOrDeleteChangesIt() {
		addPoint("User Input", "Lake", 44.1, -110.1);
		addPoint("User Input", "Tower", 44.2, -110.2);
		click(SplashScreenTest.started(), R.id.databaseButton);
		// Built from Screens.nextIntent, which is read after the click, so the click must come
		// first.
		ActivityController<DatabaseView> controller = Robolectric.buildActivity(DatabaseView.class, Screens.nextIntent()).setup();
		ListView list = controller.get().findViewById(R.id.listOfUserPoints);
		assertEquals(asList("Lake", "Tower"), items(list));

		tap(list, "Lake");
		DatabaseDisplay display = next(DatabaseDisplay.class);
		// The fields are checked in the order name, notes, latitude, longitude, elevation. The
		// expected notes and elevation are not among addPoint's arguments.
		assertEquals(asList("Lake", "note Lake", "44.1", "-110.1", "2000.5"), asList(text(display, R.id.dataName),
				text(display, R.id.dataNotes), text(display, R.id.dataLat), text(display, R.id.dataLong), text(display, R.id.dataElev)));
		click(display, R.id.dataEditButton);
		AddPoint edit = next(AddPoint.class);
		assertEquals("44.1", text(edit, R.id.editText1));
		((EditText) edit.findViewById(R.id.editText4)).setText("Lake2");
		click(edit, R.id.button2);
		click(display, R.id.dataCloseButton);
		// Pausing and resuming reloads the list, so the read below sees the edit. Lake2 now comes
		// after Tower.
		controller.pause().resume();
		assertEquals(asList("Tower", "Lake2"), items(list));

		tap(list, "Tower");
		DatabaseDisplay tower = next(DatabaseDisplay.class);
		click(tower, R.id.dataDeleteButton);
		// Delete finishes the display. The names check that follows shows that only Lake2 is left
		// under User Input.
		assertTrue(tower.isFinishing());
		assertEquals(asList("Lake2"), names("User Input"));
	}
}
