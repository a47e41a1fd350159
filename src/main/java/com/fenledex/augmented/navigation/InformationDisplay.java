/*
 * Shows a full-screen summary of the selected point: its coordinates and elevation from
 * DatabaseActivity's maps, and its distance converted to the unit saved in shared preferences.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

public class InformationDisplay extends Activity {
	String name, measureValue = "miles";
	TextView text;
	float dist;
	Activity activity;
	Button button;

    public static final String APPPREFS = "mySharedPreferences";
    int measureSet;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.informationscreen);
		
		// Must run before the switch below, which reads measureSet.
		loadPreferences();

		activity = this;
		name = AugmentedNavigationActivity.PointOfInterest;
		Double lat = DatabaseActivity.coordLat.get(name);
		Double lon = DatabaseActivity.coordLon.get(name);
		Double elev = DatabaseActivity.elevationList.get(name);
		
		
		// Distances are treated as metres. Setting 0 divides by 1609.344 metres per mile, 1
		// divides by 1000, and any other stored value falls back to miles, so 3218.688 gives 2.0
		// miles or about 3.2 kilometers.
		switch (measureSet) {
		
		case 0 : 
			measureValue = "miles";
			dist = DatabaseActivity.distanceToPoint.get(name).floatValue() / 1609.344f;
			break;
		case 1 : 
			measureValue = "kilometers";
			dist = DatabaseActivity.distanceToPoint.get(name).floatValue() / 1000;
			break;
		default :
			measureValue = "miles";
			dist = DatabaseActivity.distanceToPoint.get(name).floatValue() / 1609.344f;
			break;
		
		}
		
		String distS = String.valueOf(dist);
		// Keeps at most five characters: 1.2345678 becomes 1.234, while a short value such as 2.0
		// stays whole.
		distS = distS.substring(0, Math.min(5, distS.length()));

		text = (TextView) findViewById(R.id.infoText);

		text.setText(name + " \n" + "Latitude: " + lat  + " \n" + "Longitude: " + lon  + "\n" + "Elevation: " 
				+ elev + "\n" + "Distance: " + distS + " " + measureValue);

		Button close = (Button) findViewById(R.id.closeInfo);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				activity.finish();
				// Clears AugmentedNavigationActivity's activityStarter flag once this screen
				// closes.
				AugmentedNavigationActivity.activityStarter = false;
			}
		});
	}
	
	public void loadPreferences() {
    	SharedPreferences mySharedPreferences = 
    		getSharedPreferences(APPPREFS, Activity.MODE_PRIVATE);
    	
    	// Defaults to 0, meaning miles, when no unit has been saved.
    	measureSet = mySharedPreferences.getInt("MEASURE", 0);
    }

}
