/*
 * Drives the camera screen under Robolectric. Each test clears the app's static state and seeds
 * one point ahead of the simulated heading. It then opens the camera view for a park through the
 * park list and a simulated GPS fix, presses buttons or taps triangles, and checks three things:
 * what the screen draws, which screen starts next and which rows the database holds. The static
 * helpers read results back from views and from the corner maps the activity fills when it marks
 * points.
 */
package com.fenledex.augmented.navigation;

import static com.fenledex.augmented.navigation.Screens.addPoint;
import static com.fenledex.augmented.navigation.Screens.away;
import static com.fenledex.augmented.navigation.Screens.cameraView;
import static com.fenledex.augmented.navigation.Screens.click;
import static com.fenledex.augmented.navigation.Screens.heading;
import static com.fenledex.augmented.navigation.Screens.names;
import static com.fenledex.augmented.navigation.Screens.next;
import static com.fenledex.augmented.navigation.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class CameraViewTest {
	/**
	 * Latitude and longitude of the point seeded in setUp; the details test compares the info text
	 * with these exact values.
	 */
	double[] ahead;

	@Before
	public void setUp() {
		// Must come before any point is added, since the app's maps, GPS fields and flags are
		// static and would otherwise carry over from the previous test.
		Screens.reset();
		// heading() is where the camera looks with no sensor data, so +10 degrees keeps the point
		// in view, and 1200 m is inside the 1 mi range (1609.344 m).
		ahead = away(heading() + 10, 1200);
		addPoint("Yellowstone", "Ahead", ahead);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Counts only direct children of mainView that are Triangle views, so the result is the number
	 * of points currently marked.
	 */
	static int triangles(AugmentedNavigationActivity camera) {
		int count = 0;
		RelativeLayout layout = camera.findViewById(R.id.mainView);
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i) instanceof AugmentedNavigationActivity.Triangle)
				count++;
		return count;
	}

	/**
	 * Sends one ACTION_DOWN at the middle of the box recorded for the name; corners (100, 300) and
	 * (140, 260) give (120, 280). A name that was never marked has no map entry, and the first
	 * field access then throws NullPointerException.
	 */
	static InformationDisplay tapTriangle(AugmentedNavigationActivity camera, String name) {
		Point corner = AugmentedNavigationActivity.lowerLeftCorners.get(name), tip = AugmentedNavigationActivity.upperRightCorners.get(name);
		camera.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				(corner.x + tip.x) / 2f, (corner.y + tip.y) / 2f, 0));
		// The tap is expected to start InformationDisplay; next checks the class and builds that
		// screen.
		return next(InformationDisplay.class);
	}

	@Test
	public void aRangeButtonMarksThePointsInRangeAndInTheHeadingOneRangeAtATime() {
		// Read once so every seeded point is placed relative to the same heading.
		double h = heading();
		// User points are expected to count for any park: Mine, at 800 m, is among the 1 mi marks.
		addPoint("User Input", "Mine", away(h - 10, 800));
		// Far, at 3000 m, is past 1 mi but inside 5 mi (8047 m), so it only becomes the fourth
		// triangle after clearing and pressing 5 mi.
		addPoint("Yellowstone", "Far", away(h + 10, 3000));
		// Behind (opposite the heading) and Elsewhere (another park) are expected in no range.
		addPoint("Yellowstone", "Behind", away(h + 180, 1200));
		addPoint("Olympic National Park", "Elsewhere", away(h + 5, 1000));
		// floor(h) + 0.5 lies within half a degree of h on either side, and the point is expected
		// to be marked.
		addPoint("Yellowstone", "Straight", away(Math.floor(h) + 0.5, 1000));
		AugmentedNavigationActivity camera = cameraView("Yellowstone");
		// Before any range is pressed, the location text is empty and Clear is disabled.
		assertEquals("", text(camera, R.id.locationView));
		assertEquals(Arrays.asList("1 mi", "5 mi", "15 mi"), Arrays.asList(text(camera, R.id.showPoints1),
				text(camera, R.id.showPoints5), text(camera, R.id.showPoints15)));
		assertFalse(camera.findViewById(R.id.clearPoints).isEnabled());

		click(camera, R.id.showPoints1);
		// After marking points, the shared database is expected to be closed again.
		assertFalse(DatabaseActivity.db.isOpen());
		// The key set of lowerLeftCorners names exactly the points that got a triangle.
		assertEquals(new HashSet<String>(Arrays.asList("Ahead", "Mine", "Straight")), AugmentedNavigationActivity.lowerLeftCorners.keySet());
		assertEquals(3, triangles(camera));
		assertEquals("Press 'Clear POI' to take another reading", text(camera, R.id.poiView));
		// A second range press while points are shown adds nothing; the count stays 3.
		click(camera, R.id.showPoints15);
		assertEquals(3, triangles(camera));

		// Clear removes every triangle and the prompt, after which 5 mi is accepted.
		click(camera, R.id.clearPoints);
		assertEquals(0, triangles(camera));
		assertEquals("", text(camera, R.id.poiView));
		click(camera, R.id.showPoints5);
		assertEquals(4, triangles(camera));

		// Back is expected to empty the static coordinate list and return to the park list.
		camera.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(DatabaseActivity.coordLat.isEmpty());
		assertEquals(DatabaseActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	/**
	 * Takes the number between "Distance: " and the unit word; "Distance: 0.75 miles" with unit
	 * miles gives 0.75, and a different unit fails the find assertion.
	 */
	static float distance(InformationDisplay info, String unit) {
		Matcher m = Pattern.compile("Distance: ([0-9.]+) " + unit).matcher(text(info, R.id.infoText));
		assertTrue(m.find());
		return Float.parseFloat(m.group(1));
	}

	@Test
	public void tappingATriangleShowsThePointsDetailsInMilesOrKilometres() {
		AugmentedNavigationActivity camera = cameraView("Yellowstone");
		click(camera, R.id.showPoints1);
		InformationDisplay info = tapTriangle(camera, "Ahead");
		String details = text(info, R.id.infoText);
		assertTrue(details.startsWith("Ahead \n"));
		assertTrue(details.contains("Latitude: " + ahead[0] + " \nLongitude: " + ahead[1] + "\nElevation: 2000.5\n"));
		// 1200 m / 1609.344 gives 0.746 miles, checked to within 0.01.
		assertEquals(1200 / 1609.344f, distance(info, "miles"), 0.01f);
		click(info, R.id.closeInfo);
		assertTrue(info.isFinishing());

		// MEASURE 1 selects kilometres; commit writes it before the next tap reads it, so 1200 m
		// shows as 1.2 kilometers.
		info.getSharedPreferences(Settings.APPPREFS, 0).edit().putInt("MEASURE", 1).commit();
		assertEquals(1.2f, distance(tapTriangle(camera, "Ahead"), "kilometers"), 0.01f);
	}

	@Test
	public void captureSavesThePictureAndOpensItWhereShowPoiDrawsTheReading() {
		AugmentedNavigationActivity camera = cameraView("Yellowstone");
		SurfaceView preview = camera.findViewById(R.id.preview);
		// Calls each registered surface callback by hand so the preview receives surfaceCreated
		// before the capture.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(preview.getHolder());
		click(camera, R.id.showPoints1);
		click(camera, R.id.snapPicture);
		// The capture is expected to write the picture under this name in the app's files
		// directory.
		assertTrue(new File(camera.getFilesDir(), "HeadingforNav2.png").exists());
		camera.button_class.camera_handler.setCamera();
		assertNotNull(camera.button_class.camera_handler.mCamera);

		// Saving starts NavigationSave, where Show POI is expected to add exactly one child view,
		// the drawn reading.
		NavigationSave saved = next(NavigationSave.class);
		RelativeLayout layout = saved.findViewById(R.id.linearMain);
		int shown = layout.getChildCount();
		click(saved, R.id.showPoints);
		assertEquals(shown + 1, layout.getChildCount());
		click(saved, R.id.closeNav);
		assertTrue(saved.isFinishing());
		// Close finishes that screen and returns to the camera screen.
		assertEquals(AugmentedNavigationActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void theScreenIsKeptLitOnlyWhileShownAndDecliningGpsClosesIt() {
		// setup runs create, start and resume; pause must release the wake lock and resume must
		// take it again.
		ActivityController<AugmentedNavigationActivity> controller = Robolectric.buildActivity(AugmentedNavigationActivity.class).setup();
		controller.pause();
		assertFalse(controller.get().mWakeLock.isHeld());
		controller.resume();
		assertTrue(controller.get().mWakeLock.isHeld());

		// With GPS disabled, a fresh camera screen is expected to ask in a dialog, and its
		// negative button closes the screen.
		shadowOf((LocationManager) Screens.app().getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		AugmentedNavigationActivity camera = Robolectric.buildActivity(AugmentedNavigationActivity.class).setup().get();
		Screens.answer(AlertDialog.BUTTON_NEGATIVE);
		assertTrue(camera.isFinishing());
	}

	@Test
	public void addDataSavesTheFixAsAUserPointButNeitherATakenNameNorANonNumber() {
		// Lake already exists as a user point, so adding it again must be refused.
		addPoint("User Input", "Lake", 44.5, -110.5);
		AugmentedNavigationActivity camera = cameraView("Yellowstone");
		click(camera, R.id.addPoint);
		AddPoint add = next(AddPoint.class);
		// The form is expected to be prefilled from the simulated fix.
		assertEquals(String.valueOf(Screens.LAT), text(add, R.id.editText1));
		assertEquals(String.valueOf(Screens.LON), text(add, R.id.editText2));
		assertEquals(String.valueOf(Screens.ALT), text(add, R.id.editText3));

		((EditText) add.findViewById(R.id.editText4)).setText("Lake");
		click(add, R.id.button2);
		// A taken name shows a dialog instead of saving.
		assertNotNull(Screens.dialog());
		((EditText) add.findViewById(R.id.editText4)).setText("Camp");
		((EditText) add.findViewById(R.id.editText3)).setText("high");
		// A new name with a non-numeric elevation saves nothing and leaves the form open.
		click(add, R.id.button2);
		assertEquals(Arrays.asList("Lake"), names("User Input"));
		assertFalse(add.isFinishing());

		((EditText) add.findViewById(R.id.editText3)).setText("2240");
		// With a numeric elevation, Camp is appended after Lake and the form closes.
		click(add, R.id.button2);
		assertEquals(Arrays.asList("Lake", "Camp"), names("User Input"));
		assertTrue(add.isFinishing());

		click(camera, R.id.addPoint);
		AddPoint closed = next(AddPoint.class);
		((Button) closed.findViewById(R.id.button1)).performClick();
		assertTrue(closed.isFinishing());
		assertEquals(Arrays.asList("Lake", "Camp"), names("User Input"));
	}
}
