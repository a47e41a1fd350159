/*
 * Shows one point of interest picked elsewhere, whose name, notes and coordinates are read from
 * static fields of DatabaseView, and lets the user delete, close or edit it. A database handle
 * opened when the object is built is used by the button handlers and closed in onDestroy. Editing
 * opens AddPoint and then deletes the current row, so the point is entered again rather than
 * updated in place.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

public class DatabaseDisplay extends Activity{
	
	TextView name;
	TextView notes;
	TextView latitude;
	TextView longitude;
	TextView elevation;
	Button delete;
	Button close;
	Button edit;
	Activity activity;
	File dbfile = new File(Environment.getExternalStorageDirectory().getPath() + "/NationalParks.db");
	/**
	 * Opened in a field initializer, so the handle exists before onCreate runs.
	 */
	SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    public static final String TABLE_NAME = "Parks";	
	public static final String COL_NAME = "POI";
    public static final String COL_INFO = "Info";
    public static final String COL_PARK = "ParkName";
    public static final String COL_LATITUDE = "Latitude";
    public static final String COL_LONGITUDE = "Longitude";
    public static final String COL_ELEVATION = "Elevation";

    @Override
	public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	setContentView(R.layout.databasedisplay);
	
    WindowManager.LayoutParams params = getWindow().getAttributes();
    params.height = WindowManager.LayoutParams.FILL_PARENT;
    params.width = WindowManager.LayoutParams.FILL_PARENT;
    getWindow().setAttributes(params);	
	activity = this;
	
	name = (TextView) findViewById(R.id.dataName);
	notes = (TextView) findViewById(R.id.dataNotes);
	latitude = (TextView) findViewById(R.id.dataLat);
	longitude = (TextView) findViewById(R.id.dataLong);
	elevation = (TextView) findViewById(R.id.dataElev);
	
	// DatabaseView must have set these static fields before this activity starts, or the views
	// show stale or null text.
	name.setText(DatabaseView.dataName);
	notes.setText(DatabaseView.dataNote);
	latitude.setText(DatabaseView.dataLatitude);
	longitude.setText(DatabaseView.dataLongitude);
	elevation.setText(DatabaseView.dataElevation);
	
	delete = (Button) findViewById(R.id.dataDeleteButton);
	delete.setOnClickListener(new Button.OnClickListener(){
		
		@Override
		public void onClick(View v){

			deleteThisPoint();
			activity.finish();
		}
		
	});

	close = (Button) findViewById(R.id.dataCloseButton);
	close.setOnClickListener(new Button.OnClickListener(){
		
		@Override
		public void onClick(View v){
			db.close();
			activity.finish();
		}
		
	});

	edit = (Button) findViewById(R.id.dataEditButton);
	edit.setOnClickListener(new Button.OnClickListener(){
		
		@Override
		public void onClick(View v){
			// AddPoint is started first, then the row is deleted using the name still shown here.
			Intent add = new Intent(activity,AddPoint.class);
			activity.startActivity(add);
			deleteThisPoint();
		}
		
	}); 
	
	
}
	public void deleteThisPoint() {
		
		  try{
			  // Matches on the POI column only, so every row with this name is removed whatever
			  // its park; any exception is caught and ignored.
			  db.delete(TABLE_NAME, COL_NAME + " = ?", new String[] {name.getText().toString()});
    		    
			  }
		  catch(Exception e){}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		db.close();
	}
}
