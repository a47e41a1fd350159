package com.fenledex.augmented.navigation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the tests: the points in NationalParks.db, the GPS fix and moving between screens. */
final class Screens {
	/**
	 * The simulated fix that away and heading measure from.
	 */
	static final double LAT = 44.4605, LON = -110.8281, ALT = 2240;

	/** The app keeps its state in static fields, which outlive a test; each test starts from none. */
	static void reset() {
		DatabaseActivity.clearMaps();
		DatabaseActivity.distanceToPoint.clear();
		AugmentedNavigationActivity.lowerLeftCorners.clear();
		AugmentedNavigationActivity.upperRightCorners.clear();
		AugmentedNavigationActivity.triangleHolder.clear();
		AugmentedNavigationActivity.activityStarter = false;
		AugmentedNavigationActivity.mCamera = null;
		GPS.currentLocation = null;
		GPS.latitude = GPS.longitude = GPS.altitude = 0;
		Compass.eListener = null;
		Buttonclass.addBoolean = false;
	}

	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Takes at[0] as latitude and at[1] as longitude, so away output passes straight in; every
	 * point gets elevation 2000.5 and info "note " plus its name, and the helper is closed after
	 * each insert.
	 */
	static void addPoint(String park, String name, double... at) {
		MySQLiteHelper helper = new MySQLiteHelper();
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COL_PARK, park);
		values.put(MySQLiteHelper.COL_NAME, name);
		values.put(MySQLiteHelper.COL_LATITUDE, at[0]);
		values.put(MySQLiteHelper.COL_LONGITUDE, at[1]);
		values.put(MySQLiteHelper.COL_ELEVATION, 2000.5);
		values.put(MySQLiteHelper.COL_INFO, "note " + name);
		helper.db.insert(MySQLiteHelper.TAB, null, values);
		helper.closeDatabase();
	}

	/** The POI names of the rows of one park, in row order. */
	static List<String> names(String park) {
		MySQLiteHelper helper = new MySQLiteHelper();
		Cursor c = helper.db.rawQuery("SELECT POI FROM Parks WHERE ParkName = ?", new String[] {park});
		List<String> names = new ArrayList<String>();
		while (c.moveToNext())
			names.add(c.getString(0));
		c.close();
		helper.closeDatabase();
		return names;
	}

	/** The point that lies the given distance away from the fix, on the given true bearing. */
	static double[] away(double bearing, double metres) {
		// Great-circle destination on a sphere of radius 6371000 m; d is the angular distance,
		// e.g. 1200 m gives 1200 / 6371000 = 0.000188 rad.
		double d = metres / 6371000, b = Math.toRadians(bearing);
		double lat1 = Math.toRadians(LAT), lon1 = Math.toRadians(LON);
		double lat2 = Math.asin(Math.sin(lat1) * Math.cos(d) + Math.cos(lat1) * Math.sin(d) * Math.cos(b));
		double lon2 = lon1 + Math.atan2(Math.sin(b) * Math.sin(d) * Math.cos(lat1), Math.cos(d) - Math.sin(lat1) * Math.sin(lat2));
		return new double[] {Math.toDegrees(lat2), Math.toDegrees(lon2)};
	}

	/** Where the camera looks with no sensor data: the compass reads 180, plus declination, less 45. */
	static double heading() {
		// Declination depends on the date, so it is computed for now rather than fixed.
		return 135 + new GeomagneticField((float) LAT, (float) LON, (float) ALT, System.currentTimeMillis()).getDeclination();
	}

	static void fix() {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(LAT);
		location.setLongitude(LON);
		location.setAltitude(ALT);
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// Runs the main looper so the location reaches the listeners before the caller continues.
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextIntent() {
		// Each call removes the intent it returns; null when none is waiting.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Starts the screen the app last asked for, as Android would, after checking it is that class. */
	static <T extends Activity> T next(Class<T> type) {
		Intent intent = nextIntent();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			items.add(list.getAdapter().getItem(i).toString());
		return items;
	}

	static void tap(ListView list, String item) {
		// performItemClick takes the position also as the row id.
		int position = items(list).indexOf(item);
		list.performItemClick(null, position, position);
		idle();
	}

	/** Opens the park list and taps the park, as Accept on the disclaimer leads there. */
	static DatabaseActivity parkList() {
		return Robolectric.buildActivity(DatabaseActivity.class).setup().get();
	}

	static AugmentedNavigationActivity cameraView(String park) {
		tap((ListView) parkList().findViewById(R.id.listOfParks), park);
		AugmentedNavigationActivity camera = next(AugmentedNavigationActivity.class);
		// The fix is sent after the camera view starts, so its location listener is registered to
		// receive it.
		fix();
		return camera;
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs pending main-looper work so the click's effects show before the next assertion.
		idle();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}
}
