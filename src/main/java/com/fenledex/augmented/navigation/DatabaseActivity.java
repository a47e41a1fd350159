package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PointF;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DatabaseActivity extends Activity implements
		AdapterView.OnItemClickListener {
	static SQLiteDatabase db;
	static File dbfile;
	Cursor pCursor;
	ListView parkList;
	ArrayAdapter<String> mAdapter;
	SimpleCursorAdapter mAdapter2;
	String[] headers2;
	Cursor mCursor;
	String currentName;
	String lastName;
	private Context context;
	static String[] coords;
	static Cursor mCursor1;
	static String tableToUse;
	static boolean tableExists = false;
	static String TableName = "Parks";
	public static final String TABLE_NAME = "Parks";
	public static final String COL_NAME = "POI";
	public static final String COL_INFO = "Info";
	public static final String COL_PARK = "ParkName";
	public static final String COL_LATITUDE = "Latitude";	
	public static final String COL_LONGITUDE = "Longitude";
	public static final String COL_ELEVATION = "Elevation";
	protected PowerManager.WakeLock mWakeLock;
	static HashMap<String, Double> coordLat = new HashMap<String, Double>();
	static HashMap<String, Double> coordLon = new HashMap<String, Double>();
	static HashMap<String, Double> elevationList = new HashMap<String, Double>();
	static HashMap<String, Double> latPointsInRange = new HashMap<String, Double>();
	static HashMap<String, Double> lonPointsInRange = new HashMap<String, Double>();
	static HashMap<String, Float> distanceToPoint = new HashMap<String, Float>();
	static HashMap<String, Float> bearingInRange = new HashMap<String, Float>();
	static AugmentedNavigationActivity painter = new AugmentedNavigationActivity();

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** Keeps the screen on while this screen is in use */
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
        "");
    	mWakeLock.acquire();
		context = this;
	    requestWindowFeature(Window.FEATURE_NO_TITLE);

	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    //Try really hard to never go into a sleep mode
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.selectionscreen);
        parkList = (ListView) findViewById(R.id.listOfParks);    
        parkList.setOnItemClickListener(this);		
	}
	@Override
    public void onResume(){
    	super.onResume();
		ArrayList<String> tableArray = new ArrayList<String>();
		tableArray.clear();		
		dbfile = new File(Environment.getExternalStorageDirectory().getPath() + "/NationalParks.db");
		db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			try {
		//Connects to the database file
		Cursor c = db.rawQuery("SELECT " + COL_PARK + " FROM " + TableName + " ORDER BY " + COL_PARK, null);
	    lastName = null;
	    if (c.moveToFirst()) {
	        // Rows arrive sorted by park name, so comparing each name with the one before it drops
	        // repeats; a park listed several times appears once in the list.
	        while ( c.isAfterLast() == false ) {
	        	//Grabs the park name from each entry in the database
	        	currentName = c.getString(c.getColumnIndex(COL_PARK));
	        	// The comparison ignores case, so "Yellowstone" and "yellowstone" next to each
	        	// other count as one park. Rows named "User Input" are never listed as a park
	        	// because they hold points the user entered.
	        	if (!currentName.equalsIgnoreCase(lastName) && !currentName.contentEquals("User Input")){
	        	//Adds a park name to the array
	        	tableArray.add(c.getString(c.getColumnIndex(COL_PARK)));
	        	}
	        	lastName = currentName;
	        	c.moveToNext();
	        }
	    } 	c.close();
		// The flag is only set once the query has succeeded; if the table is missing the catch
		// below sets it false, and a tap then returns to the splash screen instead of opening a
		// park.
		tableExists = true;
		// Links the ListView to the list of park names
        mAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1, android.R.id.text1, tableArray);
        parkList.setAdapter(mAdapter);
		
	} catch (RuntimeException e) {
		// When the query fails the list shows a single entry telling the user to go back, and
		// tapping it leads to the splash screen because the flag is false.
		tableExists = false;
		tableArray.add("Return to the main screen.");
        mAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_list_item_1, android.R.id.text1, tableArray);
        parkList.setAdapter(mAdapter);
	}

    }
    @Override
    public void onPause(){
    	super.onPause();
    	try{
    		mWakeLock.release();
    	}catch(Exception e){};
    	db.close();
    }
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		if (tableExists == true){
		Object o = parkList.getItemAtPosition(position);
		tableToUse = o.toString();
		// The tapped park name with all whitespace removed and lower-cased becomes the plug-in
		// package suffix, e.g. "Olympic National Park" gives
		// "com.fenledex.olympicnationalpark".
		final String tableString = tableToUse.replaceAll("\\s+","").toLowerCase();
		// These four parks open directly and need no plug-in check.
		if (tableToUse.equals("Oklahoma City Free POI") || tableToUse.equals("Yosemite National Park")||tableToUse.equals("Yellowstone")||tableToUse.equals("Olympic National Park")){
			Intent intent = new Intent(this, AugmentedNavigationActivity.class);
			startActivity(intent);
		}else{	
			if (isAppInstalled("com.fenledex." + tableString)){
				
		    	Intent intent = new Intent(this, AugmentedNavigationActivity.class);
		    	startActivity(intent);
			}else{

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("That Plug-In Has Been Uninstalled");
				builder.setMessage("Please Install the Plug-In!");
				builder.setPositiveButton("Download", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
				    Intent downloadScreen = new Intent(Intent.ACTION_VIEW);
				    downloadScreen.setData(Uri.parse("market://details?id=com.fenledex." + tableString));
				    dialog.dismiss();
				    startActivity(downloadScreen);
				}
				});
				// Delete removes every row of the chosen park, then reruns the same listing query
				// so the ListView drops the entry at once.
				builder.setNegativeButton("Delete", new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
				            db.close();
				            dbfile = new File(Environment.getExternalStorageDirectory().getPath() + "/NationalParks.db");
				            db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
				        	System.out.println(tableToUse);
				        	db.delete(TableName, COL_PARK + " = ?", new String[] {tableToUse});
				    		ArrayList<String> tableArray = new ArrayList<String>();
				    		tableArray.clear();		
				    		
				    			db.close();
				    			dbfile = new File(Environment.getExternalStorageDirectory().getPath() + "/NationalParks.db");
				    			db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
				    		try {
				    		//Connects to the database file
				    		Cursor c = db.rawQuery("SELECT " + COL_PARK + " FROM " + TableName + " ORDER BY " + COL_PARK, null);
				    	    lastName = null;
				    	    if (c.moveToFirst()) {
				    	        while ( c.isAfterLast() == false ) {
				    	    //Grabs the park name from each entry in the database
				    	        	currentName = c.getString(c.getColumnIndex(COL_PARK));
				    	        	// Same duplicate and "User Input" filtering as in onResume.
				    	        	if (!currentName.equalsIgnoreCase(lastName) && !currentName.contentEquals("User Input")){
				    	        	//Adds a park name to the array
				    	        	tableArray.add(c.getString(c.getColumnIndex(COL_PARK)));
				    	        	}
				    	        	lastName = currentName;
				    	        	c.moveToNext();
				    	        }
				    	    } 	c.close();
				    			tableExists = true;
					    		// Links the ListView to the list of park names
				    	        mAdapter = new ArrayAdapter<String> (context, android.R.layout.simple_list_item_1, android.R.id.text1, tableArray);
				    	        parkList.setAdapter(mAdapter);
				    			
				    		} catch (RuntimeException e) {
				    			tableExists = false;
				    			tableArray.add("Return to the main screen.");
				    	        mAdapter = new ArrayAdapter<String> (context, android.R.layout.simple_list_item_1, android.R.id.text1, tableArray);
				    	        parkList.setAdapter(mAdapter);
				    		}
					    
					dialog.dismiss();
				}
				});
			AlertDialog dialog = builder.create();
			dialog.show();
			}
		}
		}else{
			Intent intent = new Intent(this, SplashScreen.class);
	        startActivity(intent);
		}
	}
	/**
	 * Fills the coordinate maps with the points of the chosen park plus all user-entered points,
	 * keyed by point name, then works out which of them are in range. Maps are not cleared here;
	 * clearMaps must be called first or points from earlier runs stay in.
	 */
	public static void CalculateArcPoints(float pDistance, int standard){
	 	
		//Loads the points of the selected park and the points the user entered

			//Connects to the database file
			dbfile = new File(Environment.getExternalStorageDirectory().getPath() + "/NationalParks.db");
			db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			//Creates an array of items and then cycles through the array to pick out
			//those values from the database
			coords = new String[] {"_id", COL_PARK, COL_LATITUDE, COL_LONGITUDE, COL_ELEVATION, COL_NAME};
			mCursor1 = db.query(TABLE_NAME, coords, null, null, null, null, null);
			
			if (mCursor1.moveToFirst()) {
		        while ( mCursor1.isAfterLast() == false ) {
		        	// A row matching both tests is put twice under the same key, which leaves a
		        	// single entry.
		        	if (mCursor1.getString(mCursor1.getColumnIndex(COL_PARK)).equals(tableToUse)){
		        	coordLat.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), mCursor1.getDouble(mCursor1.getColumnIndex(COL_LATITUDE)));
		        	coordLon.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), mCursor1.getDouble(mCursor1.getColumnIndex(COL_LONGITUDE)));
		        	//Puts the key information and value into the Hash Maps for further sorting
		        	elevationList.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), mCursor1.getDouble(mCursor1.getColumnIndex(COL_ELEVATION)));
		        	}			          		          
		        	//Pulls up all of the information that the user entered manually
		        	if (mCursor1.getString(mCursor1.getColumnIndex(COL_PARK)).equals("User Input")){
			           	coordLat.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), mCursor1.getDouble(mCursor1.getColumnIndex(COL_LATITUDE)));
			        	coordLon.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), mCursor1.getDouble(mCursor1.getColumnIndex(COL_LONGITUDE)));
			        	//Puts the key information and value into the Hash Maps for further sorting
			        	elevationList.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), mCursor1.getDouble(mCursor1.getColumnIndex(COL_ELEVATION)));			        		
		        		}
		        		mCursor1.moveToNext();
		            }
	 		}
						 
		mCursor1.close();
		db.close();
		//Sends the distance preferences within the database to figure out which points are within the range set by the user
		getWithinDistance(pDistance, standard);
		
}
/**
 * Builds a fresh map from point name to (latitude, longitude) as floats for the chosen park and
 * for user input. Equal names overwrite one another, so the last row read wins.
 */
public static HashMap<String, PointF> CalculateMapPoints(){
 	
    //Connects to the database file
    dbfile = new File(Environment.getExternalStorageDirectory().getPath() + "/NationalParks.db");
    db = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
    //Creates an array of items and then cycles through the array to pick out
    //those values from the database
    coords = new String[] {"_id", COL_PARK, COL_LATITUDE, COL_LONGITUDE,COL_ELEVATION, COL_NAME};
    mCursor1 = db.query(TABLE_NAME, coords, null, null, null, null, null);
    //Sets up the HashMap for the points that will be set during this run
	HashMap<String, PointF> points = new HashMap<String, PointF>();
	//Collects the points of the selected park and the points the user entered
	if (mCursor1.moveToFirst()) {
        while ( mCursor1.isAfterLast() == false ) {
        	if (mCursor1.getString(mCursor1.getColumnIndex(COL_PARK)).equals(tableToUse)){
        	PointF point = new PointF(mCursor1.getFloat(mCursor1.getColumnIndex(COL_LATITUDE)),
        			mCursor1.getFloat(mCursor1.getColumnIndex(COL_LONGITUDE)));
            points.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), point);
        	}			          
        	if (mCursor1.getString(mCursor1.getColumnIndex(COL_PARK)).equals("User Input")){
	        	PointF point = new PointF(mCursor1.getFloat(mCursor1.getColumnIndex(COL_LATITUDE)),
	        			mCursor1.getFloat(mCursor1.getColumnIndex(COL_LONGITUDE)));
	            points.put(mCursor1.getString(mCursor1.getColumnIndex(COL_NAME)), point);
        	}
        
        mCursor1.moveToNext();
	        }
}
	System.out.println("POints Array "+points);
	mCursor1.close();
	db.close();
	return points;
	}
	/**
	 * For each stored point within pDistance metres of the current GPS fix, finds its bearing
	 * relative to the camera and passes a screen position to the painter.
	 */
	public static void getWithinDistance(float pDistance, int standard){
		
		//Sets up the user's current location
		double currentLat = GPS.latitude;
		double currentLong = GPS.longitude;
		//Walks through the maps of coordinates loaded from the database
		Iterator<Map.Entry<String, Double>> latIterator = coordLat.entrySet().iterator();
		Iterator<Map.Entry<String, Double>> lonIterator = coordLon.entrySet().iterator();
		Iterator<Map.Entry<String, Double>> elevationIterator = elevationList.entrySet().iterator();
		 while (latIterator.hasNext()) {
			 //Grabs the information to work with from the Map
			 Map.Entry<String, Double> latEntry = latIterator.next();
			 Map.Entry<String, Double> lonEntry = lonIterator.next();
			 Map.Entry<String, Double> elevationEntry = elevationIterator.next();
			 String latKey = latEntry.getKey();
			 double pointLat = latEntry.getValue();
			 String longKey = lonEntry.getKey();
			 double pointLon = lonEntry.getValue();
			 String elevKey = elevationEntry.getKey();
			 double pointElevation = elevationEntry.getValue();
			 //Sets up an array and then figures out the bearing and distance based off of their coordinates
			 float [] results=new float[3];
			 // results[0] is the distance in metres and results[1] the initial bearing in degrees
			 // from -180 to 180.
			 Location.distanceBetween(currentLat, currentLong, pointLat, pointLon, results);	 
			 float distance = results[0];
			 float bearingToPoint = results[1];
			 
			 if(distance<=pDistance){
				 //If the results match a point's coordinates that can be seen by the user
				 //the point is placed on the user interface 
				 Compass.updateDirection();
				 GPS.geoField=new GeomagneticField(
						 (float) GPS.currentLocation.getLatitude(),
						 (float) GPS.currentLocation.getLongitude(),
						 (float) GPS.currentLocation.getAltitude(),
						 System.currentTimeMillis()
				 );
				 float cameraBearing = Compass.mAzimuth;
			     // Compass heading is shifted from -180..180 to 0..360 before the declination is
			     // added, so the heading becomes true north to match GPS bearings.
			     if (cameraBearing < 0.0f) {
			         cameraBearing += 360.0f;
			     }	
			     Log.d("Camera Bearing Before Change", ""+cameraBearing+"90");
			     // The cast truncates to whole degrees, because the sweep below compares integer
			     // bearings.
			     cameraBearing = (int) (cameraBearing+GPS.geoField.getDeclination());
			     Log.d("Declination", ""+GPS.geoField.getDeclination());
			     if(bearingToPoint>360){
			    	 bearingToPoint=bearingToPoint-360;
			     }
			     if(bearingToPoint<0){
			    	 bearingToPoint=bearingToPoint+360;
			     }
			     // The 45 degree shift moves the camera heading to match how the screen is placed;
			     // for example 100 degrees becomes 55.
			     cameraBearing-=45;
			     if(cameraBearing>360){
			    		cameraBearing=cameraBearing-360;
			    	 }
			    	 if(cameraBearing<0){
			    		 cameraBearing=cameraBearing+360;
			    	 } 			     
			    	 Log.d("Camera Bearing After Change", ""+cameraBearing);
			    	 Log.d("GPS Bearing After Change", ""+bearingToPoint);	    			    		    	
			// Needs to check and see where they are in within the bounds of the app
			int plusCameraBearing = (int) cameraBearing;
			int minusCameraBearing = (int) cameraBearing;
			if(plusCameraBearing>360){
				plusCameraBearing = plusCameraBearing-360;
			}
			if(minusCameraBearing<0){
				minusCameraBearing = minusCameraBearing+360;
			}
			int resultBearing = (int) bearingToPoint;
			// Sets the center of the screen
			int pointsOnScreen = (int) (AugmentedNavigationActivity.screenWidth/2);
			int screenHeight = (int) AugmentedNavigationActivity.screenHeight;
			// Each degree of offset moves the marker this many pixels out from the centre; with a
			// 1080 pixel width the centre is 540 and 540/25 gives 21 pixels per degree (integer
			// division before rounding).
			int factorOfScreen = Math.round(pointsOnScreen/25);
			
			 // Sweeps 25 degrees to each side of the camera bearing and places the point
			 // where that bearing matches the bearing to the point
				for (int i = 0; i < 25; i++) {
					if (plusCameraBearing == resultBearing) {
						//Stores the points that can be seen on the screen
						latPointsInRange.put(latKey, pointLat);
						lonPointsInRange.put(longKey, pointLon);
						//Stores the point's distance from the user  
				        distanceToPoint.put(latKey, distance);
				        //Finds the x and y offset from the center of the user screen
				        //This is used for placing the points on top of the camera screen
				    	float heightPoint = screenHeight*(1 - (distance/pDistance));
				    	float widthPoint =  pointsOnScreen + factorOfScreen*i;
				    	painter.refresh(widthPoint, heightPoint, latKey, standard);
					}	
					if (plusCameraBearing == 359){
						plusCameraBearing = 0;
					}else{
						plusCameraBearing = plusCameraBearing+1;
					}
				}
				for (int i = 0; i < 25; i++) {
					// Mirror of the sweep above to the left, wrapping from 0 to 359, with x placed
					// left of the centre; latIterator starts one degree left, as the sweep above compares the
					// camera bearing itself.
					if (minusCameraBearing == 0){
						minusCameraBearing = 359;
					}else{
						minusCameraBearing = minusCameraBearing-1;
					}
					if (minusCameraBearing == resultBearing) {
						//Stores the points that can be seen on the screen
						latPointsInRange.put(latKey, pointLat);
						lonPointsInRange.put(longKey, pointLon);
						//Stores the point's distance from the user  
				        distanceToPoint.put(latKey, distance);
				        //Finds the x and y offset from the center of the user screen
				        //This is used for placing the points on top of the camera screen
				    	float heightPoint = screenHeight*(1 - (distance/pDistance));
				    	float widthPoint =  pointsOnScreen - factorOfScreen*(i+1);
				    	painter.refresh(widthPoint, heightPoint, latKey, standard);				    	
					}
				}
		}		
	}
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back always opens the splash screen and closes this activity instead of returning to the
	// previous screen.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
        Intent intent = new Intent(this, SplashScreen.class);
        startActivity(intent);
        finish();
    }
    return super.onKeyDown(keyCode, event);

}
/**
 * distanceToPoint and bearingInRange are not cleared here, so their entries remain between runs.
 */
public static void clearMaps(){
	coordLat.clear();
	coordLon.clear();
	elevationList.clear();
	latPointsInRange.clear();
	lonPointsInRange.clear();
}
private boolean isAppInstalled(String packageName) {
    PackageManager pm = getPackageManager();
    boolean installed = false;
    try {
       // Any package found counts as installed; NameNotFoundException is the only way to get
       // false.
       pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
       installed = true;
    } catch (PackageManager.NameNotFoundException e) {
       installed = false;
    }
    return installed;
}
}
