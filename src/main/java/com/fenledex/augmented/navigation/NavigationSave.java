/*
 * Shows a saved navigation picture full screen and, on request, draws a translucent triangle over
 * it for each point of interest. The corner points come from AugmentedNavigationActivity's
 * lowerLeftCorners and upperRightCorners maps, read pairwise in iteration order, and each pair
 * becomes one thisTriangle view added to the main layout. A wake lock taken in onCreate and
 * released in onPause keeps the screen bright in between. Both the close button and Back start
 * AugmentedNavigationActivity and finish this screen.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.Iterator;
import java.util.Map;

public class NavigationSave extends Activity {
	Context mContext;
	int CAMERA_HEIGHT, CAMERA_WIDTH;
	RelativeLayout mainLayout;

	Bitmap bitmap;
	ImageView image;
	LinearLayout layout;

	protected PowerManager.WakeLock mWakeLock;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				| PowerManager.ON_AFTER_RELEASE, "");
		mWakeLock.acquire();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.navigationsave);
		
		 mainLayout = (RelativeLayout) findViewById(R.id.linearMain);

		mContext = this;
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		CAMERA_HEIGHT = displayMetrics.heightPixels;
		CAMERA_WIDTH = displayMetrics.widthPixels;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Decodes at half width and half height, a quarter of the pixels, so a 2000 by 1000
			// picture loads as 1000 by 500 and needs less memory.
			options.inSampleSize = 2;
			// The picture CameraHandler saved in the files directory.
			bitmap = BitmapFactory.decodeFile(mContext.getFilesDir()
					+ "/HeadingforNav2.png", options);
			// decodeFile returns null for a missing or unreadable file; the toast warns, and the
			// null bitmap leaves the view empty.
			if (bitmap == null)
				Toast.makeText(this, "No File Exists", Toast.LENGTH_LONG).show();
			image = (ImageView) findViewById(R.id.navigationView);
			image.setImageBitmap(bitmap);
		} catch (NullPointerException e) {
			Toast.makeText(this, "No File Exists", Toast.LENGTH_LONG)
					.show();
		} catch (OutOfMemoryError e) {
			Toast.makeText(this,
					"There is not enough room to load this picture",
					Toast.LENGTH_LONG).show();
		}
		
		Button showButton = (Button) findViewById(R.id.showPoints);
		showButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Iterator<Map.Entry<String, Point>> pointIT =
						AugmentedNavigationActivity.lowerLeftCorners.entrySet()
						.iterator();
				// upperRightCorners is walked in step with lowerLeftCorners, so both must have the
				// same size and matching order or next() throws.
				Iterator<Map.Entry<String, Point>> pointIT2 =
						AugmentedNavigationActivity.upperRightCorners.entrySet()
						.iterator();
				while (pointIT.hasNext()) {
					thisTriangle triangleView;
					Map.Entry<String, Point> thisPoint = pointIT.next();
					Map.Entry<String, Point> thisPoint2 = pointIT2.next();
					String currentString = thisPoint.getKey();
					Point currentPoint = thisPoint.getValue();
					Point currentPoint2 = thisPoint2.getValue();
					
					// The apex sits halfway across at the lower-left y, and the base runs along
					// the upper-right y: corners (100,400) and (200,300) give apex (150,400) and
					// base (100,300) to (200,300). The halving is integer division, so a width of
					// 101 gives an offset of 50.
					float x = currentPoint.x + ((currentPoint2.x - currentPoint.x) / 2);
					float y = currentPoint.y;
					float x2 = currentPoint.x;
					float x3 = currentPoint2.x;
					float y2 = currentPoint2.y;
					// Each press adds a new set of views on top of any drawn before.
					triangleView = new thisTriangle(mContext, x, y, x2, x3, y2, currentString);
					mainLayout.addView(triangleView);
					
				
				}
			}
		});

		// Close starts AugmentedNavigationActivity and finishes, so this screen is not left on the
		// back stack.
		final Intent intent = new Intent(NavigationSave.this,
				AugmentedNavigationActivity.class);
		Button closeButton = (Button) findViewById(R.id.closeNav);
		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(intent);
				finish();
			}

		});
	}

	public void onPause() {
		super.onPause();
		// Released only while held, so a second pause does not release it again.
		if (this.mWakeLock.isHeld())
			this.mWakeLock.release();
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
		
		{
			Intent intent = new Intent(this, AugmentedNavigationActivity.class);
			startActivity(intent);
			finish();
		}
		
	

		return super.onKeyDown(keyCode, event);
	}
	
	
	
	private class thisTriangle extends View {
		Paint paint = new Paint();
		Path mPath = new Path();
		String colorSet = AugmentedNavigationActivity.colorSet;
		
		public thisTriangle(Context context, float x, float y, float x2, float x3, float y2, String key) {
			super(context);
			// The last matching name sets the colour; any other value leaves Paint's default
			// black.
			if (colorSet.equals("Green"))
				paint.setColor(Color.GREEN);
			
			if (colorSet.equals("Yellow"))
				paint.setColor(Color.YELLOW);
			
			if (colorSet.equals("Blue"))
				paint.setColor(Color.BLUE);
			
			if (colorSet.equals("Red"))
				paint.setColor(Color.RED);
			
			Log.d("ColorSet", colorSet);
			
			// Alpha 100 of 255 keeps the picture visible beneath the triangle.
			paint.setAlpha(100);
			paint.setStyle(Style.FILL);
			mPath.moveTo(x, y);
			mPath.lineTo(x2, y2);
			mPath.lineTo(x3, y2);
			mPath.close();
	
		}

		protected void onDraw(Canvas canvas) {
			canvas.drawPath(mPath, paint);
			// Invalidating from onDraw asks for another draw right away, so the view redraws
			// continuously.
			invalidate();
		}

		public boolean onTouchEvent(MotionEvent event) {
			// Returning false leaves touches unconsumed, so they pass on to the views beneath.
			return false;
		}
	}
}
