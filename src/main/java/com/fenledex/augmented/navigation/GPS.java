/*
 * Holds the app's location state in static fields shared by every caller: a context, the
 * LocationManager, the latest Location and the latitude, longitude and altitude taken from it.
 * getContext must be called before initializeGPS, which needs mContext to get the manager and,
 * when GPS is off, to show a dialog; the other request methods then reuse the stored manager. Each
 * fix that reaches the listener is stored and passed to updateDisplay, which either writes a
 * status message to AugmentedNavigationActivity.locationView or copies the coordinates into the
 * public fields. resumeGPS and startGPS also restart the Compass with those coordinates, and
 * pauseGPS stops both.
 */
package com.fenledex.augmented.navigation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.GeomagneticField;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.TextView;

import java.util.TimerTask;

public class GPS {
	static Context mContext;
	static LocationManager manager;
	/**
	 * Copied from currentLocation only in updateDisplay's last branch; until a fix arrives they
	 * stay at 0.0.
	 */
	public static double latitude, longitude, altitude;
	static Location currentLocation;
	/**
	 * Minimum milliseconds and metres between updates. Each request method sets its own: 500 ms
	 * when initializing or resuming, 20000 ms in startGPS and 60000 ms in checkGPS, with 20 m
	 * every time.
	 */
	static int minTime = 20000;
	static float minDistance = 20;
	static TimerTask timerTask;

	public static GeomagneticField geoField;
	/**
	 * True once GPS is on or the user chose to open settings, false when the user declines;
	 * updateDisplay picks its waiting message from it.
	 */
	public static boolean locationViewBoolean;
	static AugmentedNavigationActivity done = new AugmentedNavigationActivity();

	// GPS listener
	public static LocationListener listener = new LocationListener() {
		public void onLocationChanged(Location location) {
			currentLocation = location;
			updateDisplay();
		}

		public void onProviderDisabled(String provider) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	};

	TextView middleLat, middleLon;

	/**
	 * Must run before initializeGPS, which builds the manager and the dialog from this context.
	 */
	public static void getContext(Context pContext) {
		mContext = pContext;
	}

	public static void initializeGPS() {
		manager = (LocationManager) mContext
				.getSystemService(Context.LOCATION_SERVICE);
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("Location Manager");
			builder.setMessage("We want to use your location, but GPS is currently disabled.\n"
					+ "Would you like to change these settings now?");

			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							mContext.startActivity(i);
							locationViewBoolean = true;
						}
					});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Declining GPS closes the running camera screen.
							((AugmentedNavigationActivity) mContext).onDone();
							locationViewBoolean = false;
						}
					});
			// The dialog does not block, so updates are requested below whatever the user answers.
			builder.create().show();
		} else
			locationViewBoolean = true;

		minTime = 500;
		minDistance = 20;
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		manager.getBestProvider(criteria, true);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime,
				minDistance, listener);
	}

	public static void resumeGPS() {
		minTime = 500;
		minDistance = 20;
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		manager.getBestProvider(criteria, true);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime,
				minDistance, listener);
		currentLocation = manager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		// The compass listener is created on first use only, then resumed with the coordinates
		// last saved by updateDisplay, which are still 0.0 before any fix.
		if (Compass.eListener == null)
			Compass.initializeCompassVariables();
		Compass.onCompassResume(latitude, longitude, altitude);
	}

	public static void startGPS() {

		minTime = 20000;
		minDistance = 20;
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime,
				minDistance, listener);
		currentLocation = manager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (Compass.eListener == null)
			Compass.initializeCompassVariables();
		Compass.onCompassResume(latitude, longitude, altitude);
	}

	public static void pauseGPS() {
		manager.removeUpdates(listener);
		Compass.onCompassPause();
	}

	public static void runUpdated() {
		updateDisplay();
	}

	public static void updateDisplay() {
		// Three cases: no fix with GPS accepted shows a waiting message, no fix with GPS declined
		// shows a warning, and otherwise the message is cleared and the coordinates are refreshed
		// from the provider's last known fix.
		if (currentLocation == null && locationViewBoolean == true)
			AugmentedNavigationActivity.locationView
					.setText("Determining Your Location...");
		else if (currentLocation == null && locationViewBoolean == false)
			AugmentedNavigationActivity.locationView
					.setText("The app cannot function if you do not "
							+ "activate GPS.");
		else {
			AugmentedNavigationActivity.locationView.setText("");
			currentLocation = manager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			latitude = currentLocation.getLatitude();
			longitude = currentLocation.getLongitude();
			altitude = currentLocation.getAltitude();
			Log.v("Latitude", "" + latitude);
			Log.v("Longitude", "" + longitude);
		}
	}

	/**
	 * Reads currentLocation directly, so a fix must have been stored first.
	 */
	public static double getLat() {
		return currentLocation.getLatitude();
	}

	public static double getLong() {
		return currentLocation.getLongitude();
	}

	public static void checkGPS() {
		if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("Location Manager");
			builder.setMessage("We want to use your location, but GPS is currently disabled.\n"
					+ "Would you like to change these settings now?");

			builder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							mContext.startActivity(i);
						}
					});

			builder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							((AugmentedNavigationActivity) mContext).onDone();
						}
					});
			builder.create().show();
		}

		// Registers the same listener again at a 60-second minimum interval.
		minTime = 60000;
		minDistance = 20;
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime,
				minDistance, listener);
	}
}
