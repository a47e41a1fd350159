/*
 * Lets the user choose a color name and an on/off measure setting, and holds both in the fields
 * colorSet and measureSet. loadState fills the fields from the "mySharedPreferences" file under
 * the keys COLOR and MEASURE before the widgets are set from them. The widget listeners change
 * only the fields; saveState writes them back, and it runs only from the save button or the back
 * key. The reset button restores the defaults in the fields and widgets without writing them. The
 * delete button asks for confirmation before removing NationalParks.db from external storage.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.io.File;

public class Settings extends Activity{
	ToggleButton measureToggle;
	Spinner colorSpinner;
	/**
	 * Defaults used until loadState replaces them; measureSet is a 0/1 flag, where 1 means the
	 * toggle is checked.
	 */
	String colorSet = "Green";
	int measureSet = 0;
	/**
	 * Same name as SplashScreen.APPPREFS, so both activities read and write the same preferences
	 * file.
	 */
	public static final String APPPREFS = "mySharedPreferences";
	Button deleteButton;
	Context context;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// Loads saved values into the fields before any listener is attached, so the fields and the
		// widgets, set from them below, start from the stored state.
		loadState();
		context = this;
		colorSpinner = (Spinner) findViewById(R.id.spinner1);
		// Selects the row whose item equals the stored color name; for example, a saved "Blue"
		// selects the Blue row.
		colorSpinner.setSelection(((ArrayAdapter<CharSequence>) colorSpinner.getAdapter()).getPosition(colorSet));
		colorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Object item = parent.getItemAtPosition(pos);
				
				// Each of the four names is checked in turn; an item matching none of them leaves
				// colorSet unchanged.
				if(item.equals("Green"))
					colorSet = "Green";
				if(item.equals("Yellow"))
					colorSet = "Yellow";
				if(item.equals("Blue"))
					colorSet = "Blue";
				if(item.equals("Red"))
					colorSet = "Red";
					
				
				Log.d("Selection",colorSet);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}});
		
		measureToggle = (ToggleButton) findViewById(R.id.toggleButton1);
		// A stored 1 shows the toggle as checked; any other value shows it as unchecked.
		measureToggle.setChecked(measureSet == 1);
		measureToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Only changes the field; the value reaches storage when saveState runs.
				if(isChecked){
					measureSet = 1;
				}else{
					measureSet = 0;
				}
				
			}});
		
		deleteButton = (Button) findViewById(R.id.dataEditButton);
		deleteButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {				
				
				// Uses the saved activity context because inside this listener "this" refers to
				// the anonymous listener.
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("|| DATABASE  DELETION ||");
				builder.setMessage("Are you sure you want to delete the database?."+
				"\nYou will lose all saved data.");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try{
						// Targets NationalParks.db at the root of external storage; when no such
						// file exists, delete returns false and nothing is reported.
						File file = new File(Environment.getExternalStorageDirectory().getPath()+"/NationalParks.db");
						file.delete();
					}catch(Exception e){
					}
				}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				// "No" only closes the dialog and leaves the file in place.
				dialog.cancel();
				}
				});
				builder.create().show();
			}

		});
		
		Button saveButton = (Button) findViewById(R.id.dataCloseButton);
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Saving before finish lets the next loadState, in this screen or elsewhere, see
				// the new values.
				saveState();
				finish();
			}
		});
		
		Button defaultButton = (Button) findViewById(R.id.dataDeleteButton);
		defaultButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// Resets the fields and the widgets but writes nothing, so the defaults persist
				// only once the user leaves by save or back. setChecked(false) also fires the
				// toggle listener, which sets measureSet to 0 again.
				measureSet = 0;
				colorSet = "Green";
				measureToggle.setChecked(false);
				colorSpinner.setSelection(0);
			}
		});
	}
	
	public void saveState()
	{
		// commit writes to storage synchronously before returning.
		SharedPreferences mySharedPreferences = getSharedPreferences(APPPREFS,MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString("COLOR", colorSet);
		editor.putInt("MEASURE", measureSet);
		editor.commit();
	}
	
	public void loadState()
	{
		SharedPreferences mySharedPreferences = getSharedPreferences(APPPREFS,MODE_PRIVATE);
		// Absent keys fall back to "Green" and 0, matching the field defaults.
		colorSet = mySharedPreferences.getString("COLOR", "Green");
		measureSet = mySharedPreferences.getInt("MEASURE", 0);
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key saves just as the save button does, so changes are kept either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	saveState();
        	finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
