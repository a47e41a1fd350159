/*
 * Lists the user-entered points of interest stored in the external SQLite file, and opens a detail
 * screen for the one tapped. onResume opens the database and fills the list, and onPause closes
 * it, so the static db handle is only open between those two calls, which is when taps arrive. A
 * tap looks the name up again, copies that row's values into the public static data fields and
 * starts DatabaseDisplay. If loading failed, the list holds a single message entry, and a tap goes
 * back to SplashScreen instead.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

public class DatabaseView extends Activity implements OnItemClickListener {


	static File dbfile;
	ListView userList;
	static SQLiteDatabase db;
	Cursor mCursor;
	public static final String TABLE_NAME = "Parks";
	public static final String COL_PARK = "ParkName";
	public static final String COL_LATITUDE = "Latitude";
	public static final String COL_LONGITUDE = "Longitude";
	public static final String COL_ELEVATION = "Elevation";
	public static final String COL_NAME = "POI";
	public static final String COL_INFO = "Info";
	/**
	 * Set by onResume to record whether the query succeeded; onItemClick uses it to choose between
	 * showing details and leaving.
	 */
	static boolean tableExists = false;
	static String tableToUse;
	static String TableName = TABLE_NAME;
	Activity activity;
	Button close;
	ArrayAdapter<String> mAdapter;
	String currentName;
	String lastName;

	/**
	 * Filled from the tapped row just before DatabaseDisplay starts; they keep the last tapped
	 * point until the next tap.
	 */
	public static String dataName;
	public static String dataLatitude;
	public static String dataLongitude;
	public static String dataElevation;
	public static String dataNote;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.databaseview);

		userList = (ListView) findViewById(R.id.listOfUserPoints);
		userList.setOnItemClickListener(this);
		activity = this;
		close = (Button) findViewById(R.id.button1);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		ArrayList<String> tableArray = new ArrayList<String>();
		tableArray.clear();
		dbfile = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/" + MySQLiteHelper.DBN + ".db");
		// Same path MySQLiteHelper builds, so this reads the table that class fills.
		db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		try {
			Cursor c = db.rawQuery("SELECT " + COL_NAME + " FROM "
					+ TableName + " WHERE ParkName = 'User Input'", null);
			// Only neighbouring rows are compared, case-insensitively, so repeats are dropped only
			// when they sit next to each other: rows Camp, camp, Lake, Camp give the list Camp,
			// Lake, Camp. lastName starts null and equalsIgnoreCase(null) is false, so the first
			// row is added.
			lastName = null;
			if (c.moveToFirst()) {
				while (c.isAfterLast() == false) {
					currentName = c.getString((c.getColumnIndex(COL_NAME)));
					if (!((currentName).equalsIgnoreCase(lastName)))
						tableArray.add(c.getString((c.getColumnIndex(COL_NAME))));
					
						lastName = currentName;
					c.moveToNext();
				}
			}
			c.close();
			tableExists = true;
			mAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					tableArray);
			userList.setAdapter(mAdapter);
		} catch (RuntimeException re) {
			// The only list entry on failure; tapping it reaches the else branch of onItemClick.
			tableExists = false;
			tableArray.add("Return to the main screen.");
			mAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, android.R.id.text1,
					tableArray);
			userList.setAdapter(mAdapter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the open in onResume; each resume opens a fresh handle.
		db.close();
	}

	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		if (tableExists == true) {
			Object item = userList.getItemAtPosition(position);
			String pointName = item.toString();

			// The lookup filters only on POI, not on ParkName, and moveToFirst takes the first row
			// returned, so with duplicate names that row's values are shown.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TableName
					+ " WHERE POI = ?", new String[] { pointName });

			cursor.moveToFirst();

			dataLatitude = cursor.getString(cursor.getColumnIndex(COL_LATITUDE));
			dataLongitude = cursor
					.getString(cursor.getColumnIndex(COL_LONGITUDE));
			dataElevation = cursor
					.getString(cursor.getColumnIndex(COL_ELEVATION));
			dataName = cursor.getString(cursor.getColumnIndex(COL_NAME));
			dataNote = cursor.getString(cursor.getColumnIndex(COL_INFO));
			cursor.close();

			Intent intent = new Intent(this, DatabaseDisplay.class);
			startActivity(intent);
		} else {
			// Finishing here keeps this screen off the back stack when returning to SplashScreen.
			finish();
			Intent intent = new Intent(this, SplashScreen.class);
			startActivity(intent);
		}
	}
}
