/*
 * Full-screen camera preview with a yellow crosshair overlay and semi-transparent triangles
 * marking points of interest, plus the controls that Buttonclass wires up. onCreate loads the
 * colour and unit preferences and sets the three range distances and labels. Only then does it
 * build Buttonclass, which reads those labels from the static fields. The camera follows the
 * preview surface: surfaceCreated opens it, surfaceChanged starts the preview and surfaceDestroyed
 * releases it. Triangles added through refresh record hit boxes in static maps keyed by point
 * name, and a touch inside one stores that name in PointOfInterest and opens InformationDisplay.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("deprecation")
public class AugmentedNavigationActivity extends Activity implements SurfaceHolder.Callback {
	public static RelativeLayout mainLayout, otherLayout;
	public static TextView helperView;
	public static ImageView captureView;
	public static final String APPPREFS = "mySharedPreferences";
	public static String colorSet = "Green";
	public static SurfaceView mPreview;
	static Camera mCamera;
	public static String PointOfInterest;
	public static Context mContext;
	public static TextView locationView,poiView;
	/**
	 * screenHeight is the display height less 50 pixels and is what Triangle scales against;
	 * screenHeightNorm is the full height, used for the overlay lines.
	 */
	public static float screenWidth, screenHeight, screenHeightNorm;
	protected PowerManager.WakeLock mWakeLock;
	/**
	 * Keeps a touch from opening InformationDisplay more than once; it is set on a matching touch
	 * and never reset within this class.
	 */
	public static boolean activityStarter = false;
	public static int closing = 0;
	static float smallestMeasure, middleMeasure, largestMeasure;
	static String middleString, largestString;
	String smallString;
	Buttonclass button_class;
	String currentDatabase;
	int measureSet = 0;
	static HashMap<String, Float> xPoints = new HashMap<String, Float>();
	static HashMap<String, Float> yPoints = new HashMap<String, Float>();
	/**
	 * Static and shared with Buttonclass, whose clear button empties them; the two corner maps
	 * hold one hit box per point name and are filled together by Triangle.
	 */
	static HashMap<String, Point> lowerLeftCorners = new HashMap<String, Point>();
	static HashMap<String, Point> upperRightCorners = new HashMap<String, Point>();
	/**
	 * Every triangle view added by refresh, kept so the clear button can remove them from
	 * mainLayout.
	 */
	public static List<View> triangleHolder = new ArrayList<View>();
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final PowerManager pm = (PowerManager) getSystemService(Context.
		POWER_SERVICE);
		// The wake lock keeps the screen bright; it is not reference counted, so one release in
		// onPause lets it go after both this acquire and the one in onResume.
		this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
		PowerManager.ON_AFTER_RELEASE, "");
		this.mWakeLock.setReferenceCounted(false);
		this.mWakeLock.acquire();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.main);

		mainLayout = (RelativeLayout) findViewById(R.id.mainView);
		mContext = this;
		helperView = (TextView) findViewById(R.id.helperView);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels-50;
		screenHeightNorm = metrics.heightPixels;

		locationView = (TextView) findViewById(R.id.locationView);
		GPS.getContext(AugmentedNavigationActivity.this);
		Compass.getContext(AugmentedNavigationActivity.this);

		poiView = (TextView) findViewById(R.id.poiView);

		mPreview = (SurfaceView) findViewById(R.id.preview);
		mPreview.getHolder().addCallback(this);
		mPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		captureView = (ImageView) findViewById(R.id.imageCaptured);

		GPS.initializeGPS();
		loadPreferences();

		// The distances correspond to the labels in metres (1 mile is about 1609 m, so 5 and 15
		// miles give 8046 and 24140); any stored value other than 0 or 1 falls back to miles.
		switch(measureSet){
		case 0: //Miles
			smallestMeasure = 1609;
			middleMeasure = 8046;
			largestMeasure = 24140;
			smallString = "1 mi";
			middleString = "5 mi";
			largestString = "15 mi";
			break;	

		case 1: //Kilo
			smallestMeasure = 2000;
			middleMeasure = 10000;
			largestMeasure = 25000;
			smallString = "2 km";
			middleString = "10 km";
			largestString = "25 km";
			break; 

		default: //Default to Miles
			smallestMeasure = 1609;
			middleMeasure = 8046;
			largestMeasure = 24140;
			smallString = "1 mi";
			middleString = "5 mi";
			largestString = "15 mi";
		}

		// The overlay is centred horizontally; its onDraw runs only after onCreate returns, by
		// which time button_class, which it reads, has been assigned.
		View overlayLines = new Lines(AugmentedNavigationActivity.this, screenWidth/2, screenHeightNorm);
		mainLayout.addView(overlayLines);

		// Must come after the switch because the Buttonclass constructor reads middleString and
		// largestString from the static fields and looks up the views of the layout set above.
		button_class = new Buttonclass(mContext,mCamera,mWakeLock,mPreview,smallString,this);

	}

	/**
	 * Rebuilds the screen the way onCreate does, then attaches the camera to the new preview
	 * surface; if setPreviewDisplay fails, the camera is released and left null, so surfaceCreated
	 * will open a new one.
	 */
	public void resetAll(){

		setContentView(R.layout.main);

		mainLayout = (RelativeLayout) findViewById(R.id.mainView);
		mContext = this;
		helperView = (TextView) findViewById(R.id.helperView);

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels-50;
		screenHeightNorm = metrics.heightPixels;

		locationView = (TextView) findViewById(R.id.locationView);
		GPS.getContext(AugmentedNavigationActivity.this);
		Compass.getContext(AugmentedNavigationActivity.this);


		mPreview = (SurfaceView) findViewById(R.id.preview);
		mPreview.getHolder().addCallback(this);
		mPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		GPS.initializeGPS();
		loadPreferences();

		switch(measureSet){
		case 0: //Miles
			smallestMeasure = 1609;
			middleMeasure = 8046;
			largestMeasure = 24140;
			smallString = "1 mi";
			middleString = "5 mi";
			largestString = "15 mi";
			break;	

		case 1: //Kilo
			smallestMeasure = 2000;
			middleMeasure = 10000;
			largestMeasure = 25000;
			smallString = "2 km";
			middleString = "10 km";
			largestString = "25 km";
			break; 

		default: //Default to Miles
			smallestMeasure = 1609;
			middleMeasure = 8046;
			largestMeasure = 24140;
			smallString = "1 mi";
			middleString = "5 mi";
			largestString = "15 mi";
		}

		View overlayLines = new Lines(AugmentedNavigationActivity.this, screenWidth/2, screenHeightNorm);
		mainLayout.addView(overlayLines);
		button_class = null;
		
		button_class = new Buttonclass(mContext,mCamera,mWakeLock,mPreview,smallString,this);
		if (mCamera == null) {
			mCamera = Camera.open();
		}
		try {
			mCamera.setPreviewDisplay(mPreview.getHolder());
		} catch (Exception e) {
			e.printStackTrace();

			mCamera.release();
			mCamera = null;
		}
		
	}
	
	//On resume()
	@Override
	public void onResume() {
		super.onResume();
		this.mWakeLock.acquire();
		GPS.resumeGPS();
	}

	//On pause()
	@Override
	public void onPause() {
		super.onPause();
		this.mWakeLock.release();
		GPS.pauseGPS();

	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		// Clears the stored points, returns to DatabaseActivity and finishes; the event is still
		// passed on to the superclass afterwards.
		if (pKeyCode == KeyEvent.KEYCODE_BACK) {
			DatabaseActivity.clearMaps();

			Intent i = new Intent(this, DatabaseActivity.class);

			startActivity(i);

			finish();

		}
		return super.onKeyDown(pKeyCode, pEvent);

	}

	public void onDestroy() {
		super.onDestroy();
		if (mCamera != null) {
			mWakeLock.release();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * Reapplies the camera's current parameters unchanged and starts the preview; any exception is
	 * discarded, leaving the preview unstarted.
	 */
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		try {
			if (mCamera != null) {

				Camera.Parameters parameters = mCamera.getParameters();
				parameters.getSupportedPreviewSizes();
				Camera.Size size = parameters.getPreviewSize();
				@SuppressWarnings("unused")
				int previewFormat = parameters.getPreviewFormat();
				@SuppressWarnings("unused")
				int width = size.width;
				@SuppressWarnings("unused")
				int height = size.height;

				mCamera.setParameters(parameters);
				mCamera.startPreview();
			}
		} catch (Exception e) {}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// If open throws, mCamera stays null; setPreviewDisplay below then throws
		// NullPointerException into the catch, and the inner catch absorbs the same exception from
		// release.
		if (mCamera == null) {
			try {
				mCamera = Camera.open();
			} catch (RuntimeException e) {}
		}
		try {
			mCamera.setPreviewDisplay(mPreview.getHolder());
		} catch (Exception e) {
			e.printStackTrace();
			try {
				mCamera.release();
				mCamera = null;
			} catch (NullPointerException e2) {
			}
		}

	}

	public void surfaceDestroyed(SurfaceHolder arg0) {
		// Nulling the field lets the next surfaceCreated open the camera afresh.
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	public void drawObjects() {
	}

	public void refresh(float x, float y, String key, int standard) {
		// The triangle's apex is placed 10 pixels below the given y, and the view is kept in
		// triangleHolder so the clear button can remove it.
		View triangleView = new Triangle(mContext, x, y + 10, key, standard);
		Log.v("X", "" + x);
		Log.v("Y", "" + y);
		mainLayout.addView(triangleView);
		triangleHolder.add(triangleView);
	}

	public class Lines extends View {
		Paint paint = new Paint();
		float pWidth, pHeight;

		public Lines(Context context, float width, float height) {
			super(context);
			paint.setColor(Color.YELLOW);
			paint.setStrokeWidth(2);
			pWidth = width;
			pHeight = height;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// pHeight-(pHeight-b) reduces to b, the map button's y from buttonHeight, so the
			// vertical line runs from the top down to that button; with b = 600 it spans 0 to 600
			// and the horizontal bar sits at y 300, from 40 px left to 40 px right of centre.
			canvas.drawLine(pWidth, 0, pWidth,pHeight-(pHeight-button_class.buttonHeight()), paint);
			canvas.drawLine(pWidth-40, ((pHeight-(pHeight-button_class.buttonHeight()))/2), pWidth+40, ((pHeight-(pHeight-button_class.buttonHeight()))/2), paint);

			// Requesting another draw each frame keeps the lines following the button's position.
			invalidate();
		}
	}

	public void loadPreferences(){

		SharedPreferences mySharedPreferences = getSharedPreferences(APPPREFS, MODE_PRIVATE);

		colorSet = mySharedPreferences.getString("COLOR", "Green");
		measureSet = mySharedPreferences.getInt("MEASURE", 0); 

	}

	public void onDone() {
		this.finish();
	}

	public class Triangle extends View {

		Paint paint = new Paint();
		Path mPath = new Path();
		String colorSet = AugmentedNavigationActivity.colorSet;

		public Triangle(Context context, float x, float y, String key, int standard) {
			super(context);

			// A colour name other than these four leaves the paint at its default black; the alpha
			// of 100 out of 255 then makes the fill semi-transparent.
			if(colorSet.equals("Green")){paint.setColor(Color.GREEN);}
			if(colorSet.equals("Yellow")){paint.setColor(Color.YELLOW);}
			if(colorSet.equals("Blue")){paint.setColor(Color.BLUE);}
			if(colorSet.equals("Red")){paint.setColor(Color.RED);}

			Log.d("ColorSet", colorSet);
			paint.setAlpha(100);
			paint.setStyle(Paint.Style.FILL);

			int conversionValue;
			// Nearer ranges get a larger scale factor (1 gives 500, 15 gives 100), and any value
			// not listed uses 150.
			switch(standard){
			case 1: conversionValue = 500;
			break;
			case 5: conversionValue = 150;
			break;
			case 15: conversionValue = 100;
			break;
			default: conversionValue = 150;
			}

			int yend = (int) y;
			// The size grows with depth on screen: s = conversionValue * y / screenHeight. With
			// standard 1, y = 300, screenHeight = 750 and x = 400, s = 200, so the apex is at
			// (400,300) and the top edge runs from (200,100) to (600,100), a downward-pointing
			// triangle.
			int xend1 = (int) (x - (conversionValue*(y/AugmentedNavigationActivity.screenHeight)));
			int xend2 = (int) ((conversionValue*(y/AugmentedNavigationActivity.screenHeight))+x);
			int yend2 = (int) (y-(conversionValue*(y/AugmentedNavigationActivity.screenHeight)));

			mPath.moveTo(x,y);
			mPath.lineTo(xend1,yend2);
			mPath.lineTo(xend2,yend2);
			mPath.close();


			// In that example the hit box is stored as lower-left (200,300) and upper-right
			// (600,100); a later triangle with the same key replaces the earlier box.
			lowerLeftCorners.put(key, new Point(xend1, yend));
			upperRightCorners.put(key, new Point(xend2, yend2));
		}

		protected void onDraw(Canvas canvas) {
			canvas.drawPath(mPath, paint);
			invalidate();

		}

		/**
		 * Not consuming the touch lets it reach the activity's onTouchEvent, which does the hit
		 * test.
		 */
		public boolean onTouchEvent(MotionEvent event){
			return false;		
		}

	}

	public static void clearPOIText(){
		poiView.setText("");
	}
	public static void setPOITEXT(){
		poiView.setText("Press 'Clear POI' to take another reading");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// Only the first touch of a gesture is checked.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{

			float xSpot, ySpot;

			xSpot = event.getX();
			ySpot = event.getY();
			Iterator<Map.Entry<String, Point>> pointIT, pointIT2;
			pointIT = lowerLeftCorners.entrySet().iterator();
			pointIT2 = upperRightCorners.entrySet().iterator();

			// Both iterators advance together, so each box is built from the entries at the same
			// position in the two maps, and the key is taken from the lower-left map.
			while(pointIT.hasNext()){
				Map.Entry<String, Point> thisPoint = pointIT.next();
				Map.Entry<String, Point> thisPoint2 = pointIT2.next();

				String currentString = thisPoint.getKey();
				Point currentPoint = thisPoint.getValue();
				Point currentPoint2 = thisPoint2.getValue();

				// Screen y grows downward, so inside means strictly below the top edge
				// (upper-right y) and above the bottom edge (lower-left y); a touch exactly on an
				// edge misses, and after the first hit activityStarter blocks further matches.
				if(xSpot > currentPoint.x && xSpot < currentPoint2.x && ySpot < currentPoint.y && ySpot > currentPoint2.y && activityStarter  == false){
					PointOfInterest = currentString;
					activityStarter = true;
					Intent i = new Intent(this, InformationDisplay.class); 

					startActivity(i);

				}
			}
			// Consumes every down event, whether or not a triangle was hit.
			return true;
		}	
		return false;
	}
}
