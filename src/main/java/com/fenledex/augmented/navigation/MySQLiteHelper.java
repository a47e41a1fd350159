/*
 * Creates the Parks table in a database file on external storage and fills it from the database
 * DataBaseHelper provides. The field initializers open the file as soon as an instance is built,
 * and the constructor creates the table if a probe query fails. commenceCopy then copies every row
 * across, closes both databases and returns a status string.
 */
package com.fenledex.augmented.navigation;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MySQLiteHelper {

	public static final String DBN = "NationalParks";
	public static final String TAB = "Parks";
	public static final String COL_PARK = "ParkName";
	public static final String COL_LATITUDE = "Latitude";
	public static final String COL_LONGITUDE = "Longitude";
	public static final String COL_ELEVATION = "Elevation";
	public static final String COL_NAME = "POI";
	public static final String COL_INFO = "Info";
	public static final int VERSION = 1;
	/**
	 * _id is generated by SQLite; the other column names match the ones DatabaseView reads.
	 */
	private static final String STRING_CREATE = "CREATE TABLE " + TAB + "("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_PARK + " TEXT, "
			+ COL_LATITUDE + " REAL, " + COL_LONGITUDE + " REAL, "
			+ COL_ELEVATION + " REAL, " + COL_NAME + " TEXT, " + COL_INFO
			+ " TEXT);";
	File dbfile = new File(Environment.getExternalStorageDirectory().getPath()
			+ "/" + DBN + ".db");
	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile,null);

	public MySQLiteHelper() {
		if (db.isOpen()) {
			try {
				// Querying a missing table throws, and that is the signal to create it; any other
				// failure in the probe also leads to the CREATE.
				db.query(TAB, null, null, null, null, null, null, null).close();
			} catch (Exception error) {
				db.execSQL(STRING_CREATE);
			}
		}
	}

	public String commenceCopy() throws IOException {

		// Keeps the failure text unless the copy loop and all three closes finish; exceptions
		// there are printed, not thrown.
		String status = "Install Failed!";
		DataBaseHelper myDbHelper = new DataBaseHelper(
				SplashScreen.splashContext);
		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// A failed copy of the bundled file is passed on to the caller.
			throw ioe;
		}

		try {
			Log.d("Point", "Inside try before cursor");
			SQLiteDatabase parkDatabase = myDbHelper.getWritableDatabase();
			Cursor c = parkDatabase.rawQuery("SELECT * FROM " + TAB, null);
			Log.d("Point", "After cursor creation" + c.moveToFirst());
			if (c.moveToFirst()) {
				Log.d("Point", "Inside cursor");
				while (c.isAfterLast() == false) {
					Log.d("Point", "Inside while loop");
					ContentValues values = new ContentValues();

					values.put(COL_NAME, c.getString(c.getColumnIndex(COL_NAME)));
					values.put(COL_PARK,
							c.getString(c.getColumnIndex(COL_PARK)));
					values.put(COL_LATITUDE,
							c.getDouble(c.getColumnIndex(COL_LATITUDE)));
					values.put(COL_LONGITUDE,
							c.getDouble(c.getColumnIndex(COL_LONGITUDE)));
					values.put(COL_ELEVATION,
							c.getString(c.getColumnIndex(COL_ELEVATION)));
					values.put(COL_INFO, c.getString(c.getColumnIndex(COL_INFO)));
					// Each source row is inserted as a new row with a fresh _id, so running the
					// copy twice doubles the table's contents.
					db.insert(TAB, null, values);
					c.moveToNext();
				}
			}
			c.close();
			// Closes this instance's own handle as well, so its db cannot be used again after the
			// copy succeeds.
			db.close();
			parkDatabase.close();
			status = "Complete";
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}

	public void closeDatabase() {
		db.close();
	}
}
