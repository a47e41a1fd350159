/*
 * Form for entering a point of interest and saving it as a row of the Parks table in
 * NationalParks.db on external storage. When Buttonclass.addBoolean is set, the fields start from
 * the current GPS fix. Otherwise they start from the values DatabaseView holds. Save parses the
 * three coordinates, scans the table for a user point with the same name and inserts only if none
 * is found. Save and close both close the database and finish the activity.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.io.File;

public class AddPoint extends Activity {

	public static final String COL_NAME = "POI";
	public static final String COL_PARK = "ParkName";
	public static final String COL_LATITUDE = "Latitude";
	public static final String COL_LONGITUDE = "Longitude";
	public static final String COL_ELEVATION = "Elevation";
	public static final String COL_INFO = "Info";
	public static final String TABLE_NAME = "Parks";
	/**
	 * The database is opened when the activity object is constructed, before onCreate runs, and
	 * stays open until a button or onDestroy closes it.
	 */
	File dbfile = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/NationalParks.db");
	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile,null);
	static EditText latitude, longitude, elevation, name, note;
	Button save, close;
	Activity thisActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addpoint);
		// Stretches the window to fill the screen in both directions.
		WindowManager.LayoutParams params=getWindow().getAttributes(); 
		params.height = ViewGroup.LayoutParams.FILL_PARENT;
		params.width = ViewGroup.LayoutParams.FILL_PARENT;
		this.getWindow().setAttributes(params); 
		thisActivity = this;

		latitude = (EditText) findViewById(R.id.editText1);
		longitude = (EditText) findViewById(R.id.editText2);
		elevation = (EditText) findViewById(R.id.editText3);
		name = (EditText) findViewById(R.id.editText4);
		note = (EditText) findViewById(R.id.editText5);
		save = (Button) findViewById(R.id.button2);
		close = (Button) findViewById(R.id.button1);
		
		if(Buttonclass.addBoolean == false)
		{	
			name.setText(DatabaseView.dataName);
			note.setText(DatabaseView.dataNote);
			latitude.setText(DatabaseView.dataLatitude);
			longitude.setText(DatabaseView.dataLongitude);
			elevation.setText(DatabaseView.dataElevation);
		}else{
			GPS.checkGPS();
			GPS.updateDisplay();
			System.out.println(Double.toString(GPS.latitude));
			System.out.println(Double.toString(GPS.longitude));
			System.out.println(Double.toString(GPS.altitude));
			latitude.setText(String.valueOf(GPS.latitude));
			longitude.setText(Double.toString(GPS.longitude));
			elevation.setText(Double.toString(GPS.altitude));
			// Reset here so a later launch that does not come from the add button falls back to
			// the DatabaseView values.
			Buttonclass.addBoolean = false;
		}

		

		save.setOnClickListener(new View.OnClickListener() {


			public void onClick(View v) {
				try {
					Boolean canSave = true;
					ContentValues cv = new ContentValues(5);
					// Every point saved from this form is tagged with the park name "User Input",
					// which the duplicate check below relies on.
					cv.put(COL_PARK, "User Input" );
					// parseDouble throws NumberFormatException for an empty or non-numeric field,
					// and the catch below swallows it, so nothing is inserted and the form stays
					// open.
					cv.put(COL_LATITUDE,
							Double.parseDouble(latitude.getText().toString()));
					cv.put(COL_LONGITUDE, Double.parseDouble(longitude.getText().toString()));
					cv.put(COL_ELEVATION, Double.parseDouble(elevation.getText().toString()));
					cv.put(COL_NAME, name.getText().toString());
					cv.put(COL_INFO, note.getText().toString());
					String[] columns = {"_id", COL_PARK, COL_NAME};
					Cursor mCursor1 = db.query(TABLE_NAME, columns, null, null, null, null, null);
					// Refuse to save a user point whose name is already taken
					if(mCursor1.moveToFirst()){
						do{
							// Both columns must match exactly and case-sensitively: with a stored
							// row ("User Input", "Camp"), saving "Camp" is refused but "camp" is
							// allowed, and a row from another park named "Camp" never blocks it.
							if(mCursor1.getString(mCursor1.getColumnIndex(COL_PARK)).equals("User Input")
									&& mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)).equals(name.getText().toString()))
									{
										AlertDialog.Builder builder = new AlertDialog.Builder(thisActivity);
										builder.setTitle("Preexisting Name");
										builder.setMessage("That Name Already Exists. Please Use Another.");
										builder.setPositiveButton("OK", new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog, int which) {
												name.clearComposingText();
												dialog.cancel();
											}
										});
										AlertDialog alert = builder.create();
										alert.show();
										canSave = false;
										// Leaves the do-while at the first duplicate; the cursor
										// is still closed below.
										break;
									}
							mCursor1.moveToNext();
						}while(!mCursor1.isAfterLast());
					}
					mCursor1.close();
					if(canSave == true)
					{
						// The database is closed and the activity finished only on this path, so a
						// refused save keeps both open for the user to pick another name.
						db.insert(TABLE_NAME, null, cv);
						name.clearComposingText();
						note.clearComposingText();
						db.close();
						thisActivity.finish();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		close.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				db.close();
				thisActivity.finish();

			}

		});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
