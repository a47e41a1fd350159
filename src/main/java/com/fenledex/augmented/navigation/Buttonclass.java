/*
 * Binds the main screen's buttons to their actions: taking a picture through CameraHandler,
 * opening AddPoint or TerrainView, showing points for one of three ranges, and clearing them. The
 * constructor looks up views in the given activity, so it must run after that activity's
 * setContentView. The three show buttons share showBoolean, so only one range can be shown until
 * Clear resets it. The first show also enables Clear.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.PowerManager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

public class Buttonclass{

	CameraHandler camera_handler;
	Button captureButton, addPointButton, clearButton, showButton1, showButton5, showButton15, mapButton;
	boolean showBoolean = false;
	
	/**
	 * Read by AddPoint to decide whether to prefill from GPS; AddPoint resets it once read.
	 */
	public static boolean addBoolean = false;
	
	public Buttonclass(final Context mContext, final Camera fCamera, PowerManager.WakeLock mWakeLock, final SurfaceView mPreview, String smallString, final Activity activity){
		
		camera_handler = new CameraHandler(mContext,mWakeLock,mPreview,fCamera,activity);
		
		captureButton = (Button) activity.findViewById(R.id.snapPicture);
		captureButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				camera_handler.takePicture();
			}

		});

		addPointButton = (Button) activity.findViewById(R.id.addPoint);
		addPointButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				// Set before the launch so AddPoint's onCreate sees it.
				addBoolean = true;
				
				Intent add = new Intent(activity, AddPoint.class);
				
				activity.startActivity(add);
				
			}
			
		});

		
		mapButton = (Button) activity.findViewById(R.id.mapButton);
		mapButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				
				
				Intent map = new Intent(activity, TerrainView.class);
				
				activity.startActivity(map);
				

			}

		});
		
		clearButton = (Button) activity.findViewById(R.id.clearPoints);
		clearButton.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {
				// Resets showBoolean so a show button works again, then removes each triangle view
				// and empties the shared maps so the activity's touch test finds no hit boxes.
				showBoolean = false;
				for(View currentTriangle : AugmentedNavigationActivity.triangleHolder){
					AugmentedNavigationActivity.mainLayout.removeView(currentTriangle);
				}
				AugmentedNavigationActivity.triangleHolder.clear();
				AugmentedNavigationActivity.xPoints.clear();
				AugmentedNavigationActivity.yPoints.clear();
				AugmentedNavigationActivity.lowerLeftCorners.clear();
				AugmentedNavigationActivity.upperRightCorners.clear();
				AugmentedNavigationActivity.clearPOIText();
				DatabaseActivity.clearMaps();
			}

		});

		// Stays disabled until a show button has been pressed; nothing here disables it again
		// after a clear.
		clearButton.setEnabled(false);
		
		showButton1 = (Button) activity.findViewById(R.id.showPoints1);
		// This label comes from the constructor argument, while the other two come from the
		// activity's static fields.
		showButton1.setText(smallString);
		showButton1.bringToFront();

		showButton1.setOnClickListener(new View.OnClickListener(){


			public void onClick(View v) {
				if(showBoolean == false){
				
					// The GPS fix is refreshed before the arc points are calculated; the second
					// argument is 1, 5 or 15 per button, whichever unit set is active.
					GPS.checkGPS();
						GPS.updateDisplay();
					
					DatabaseActivity.CalculateArcPoints(AugmentedNavigationActivity.smallestMeasure,1);
					
					showBoolean = true;
					AugmentedNavigationActivity.setPOITEXT();
					if(clearButton.isEnabled() == false){
						clearButton.setEnabled(true);
					}
				}
			}

		});

		showButton5 = (Button) activity.findViewById(R.id.showPoints5);
		showButton5.setText(AugmentedNavigationActivity.middleString);

		showButton5.setOnClickListener(new View.OnClickListener(){


			public void onClick(View v) {
				
				if(showBoolean == false){
					
					
					GPS.checkGPS();
					
						GPS.updateDisplay();
					
				
				DatabaseActivity.CalculateArcPoints(AugmentedNavigationActivity.middleMeasure,5);
				showBoolean = true;
				AugmentedNavigationActivity.setPOITEXT();
			if(clearButton.isEnabled() == false){
				clearButton.setEnabled(true);
				}
				}

			}

		});
		
		showButton15 = (Button) activity.findViewById(R.id.showPoints15);
		showButton15.setText(AugmentedNavigationActivity.largestString);
		
			showButton15.setOnClickListener(new View.OnClickListener(){


			public void onClick(View v) {
					if(showBoolean == false){
						
						
						GPS.checkGPS();
						GPS.updateDisplay();
						
						DatabaseActivity.CalculateArcPoints(AugmentedNavigationActivity.largestMeasure,15);
						showBoolean = true;
						AugmentedNavigationActivity.setPOITEXT();
						if(clearButton.isEnabled() == false){
						clearButton.setEnabled(true);
				}
				}

			}

		});
			
			
	
	}
	
	/**
	 * Returns the map button's y position in pixels within its parent, where Lines ends its
	 * vertical line.
	 */
	public float buttonHeight(){
		
		return mapButton.getY();	
	
	}
	

}
