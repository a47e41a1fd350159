/*
 * Runs the full-screen launch sequence and then shows the main menu. An enlarge animation on the
 * logo leads to a fade-in of the logo text, and fadeInListener then branches on firstTime, read
 * from the preference key FIRST. On a first run, copyTimer waits, starts menuTimer and copies the
 * database; menuTimer stores the result and reveals the menu. Otherwise a fade-out plays and
 * fadeOutListener reveals the same menu. The menu buttons open the disclaimer, settings, tutorial,
 * database and store screens.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

public class SplashScreen extends Activity {
	CountDownTimer copyTimer,menuTimer;
	TextView main,logoText;
	Animation enlarge,fadein, fadeout;
	/**
	 * Static, so the value stays visible to other classes after this activity ends; onCreate
	 * overwrites it from preferences each time.
	 */
	public static boolean firstTime = true;
	ImageView logo;
	Button view,settings,tutorial,market;
	RelativeLayout thisLayout;
	/**
	 * Holds this activity as a context; the database button uses it to build its Intent, since
	 * "this" inside that listener is the listener itself.
	 */
	public static Context splashContext;
	ImageButton database;
	ImageButton rate;
	public static final String APPPREFS = "mySharedPreferences";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		splashContext = this;
		setContentView(R.layout.splashscreen);
		
		//FIRST TIME TEST
		
		thisLayout = (RelativeLayout) findViewById(R.id.splashView);
		// The background starts fully transparent (alpha 0 of 255) and becomes opaque only when
		// the menu is shown.
		thisLayout.getBackground().setAlpha(0);
		
	
		SharedPreferences mySharedPreferences = getSharedPreferences(APPPREFS,MODE_PRIVATE);
	    	// A missing key yields true, so a fresh install takes the first-run path.
	    	firstTime = mySharedPreferences.getBoolean("FIRST", true);
	    	
		// First-run sequence: a 500 ms wait, then the database copy runs while menuTimer counts 3500
		// ms before the menu appears.
		copyTimer = new CountDownTimer(500,500){

			@Override
			public void onTick(long arg0) {
			
			}

			@Override
			public void onFinish() {
				copyTimer.cancel();
				// menuTimer is started before the copy, so the copy runs on the main thread while
				// menuTimer already counts down.
				menuTimer.start();
				MySQLiteHelper helper = new MySQLiteHelper();
				try {
					// firstTime stays true unless the copy completes; menuTimer stores it as "FIRST".
					firstTime = !helper.commenceCopy().equals("Complete");
				} catch (IOException e) {
					// A failed copy prints "Error" and leaves firstTime true, so the copy is tried
					// again on the next launch.
					System.out.println("Error");
				}
			}};
		// Runs 3500 ms with a 500 ms tick interval; the ticks do nothing, and only onFinish
		// matters.
		menuTimer = new CountDownTimer(3500, 500){
			@Override
			public void onTick(long arg0) {
				
			}

			@Override
			public void onFinish() {
				menuTimer.cancel();
				// commit writes synchronously, so the FIRST flag is stored before the menu
				// appears.
				SharedPreferences mySharedPreferences = getSharedPreferences(APPPREFS,MODE_PRIVATE);
			    	SharedPreferences.Editor editor = mySharedPreferences.edit();
			    	// Marks the first run as done only after the full first-run delay and a completed
			    	// copy, so closing the screen earlier or a failed copy leaves the flag true.
			    	editor.putBoolean("FIRST", firstTime);
			    	editor.commit();
				// This shows the same menu state as fadeOutListener.
				logoText.setVisibility(View.INVISIBLE);
				logo.setVisibility(View.INVISIBLE);
				thisLayout.getBackground().setAlpha(255);
				view.setVisibility(View.VISIBLE);
				settings.setVisibility(View.VISIBLE);
				tutorial.setVisibility(View.VISIBLE);
				market.setVisibility(View.VISIBLE);
				rate.setVisibility(View.VISIBLE);
				main.setVisibility(View.VISIBLE);
				database.setVisibility(View.VISIBLE);
			}
		};
		// The intents are built once here and captured by the button listeners below.
		Intent viewScreen = new Intent(this, Disclaimer.class);
		Intent setScreen = new Intent(this, Settings.class);
		Intent tutorialScreen = new Intent(this, Tutorial.class);
		Intent marketScreen = new Intent(Intent.ACTION_VIEW);
		// Opens a store search for the publisher, while rateScreen opens the store page for this
		// package.
		marketScreen.setData(Uri.parse("market://search?q=pub:Sample Studio"));
		Intent rateScreen = new Intent(Intent.ACTION_VIEW);
		rateScreen.setData(Uri.parse("market://details?id=com.fenledex.augmented.navigation"));
		
		logo = (ImageView) findViewById(R.id.logo);
		logoText = (TextView) findViewById(R.id.logoTextString);
		
		main = (TextView) findViewById(R.id.splashTextMain);
		
		// The three animations form a chain through their listeners: enlarge ends, then fadein
		// starts on the text, then fadeInListener picks the branch.
		enlarge = AnimationUtils.loadAnimation(this, R.anim.enlarge);
		enlarge.setAnimationListener(enlargeListener);
		
		fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
		fadein.setAnimationListener(fadeInListener);
		
		fadeout = AnimationUtils.loadAnimation(this, R.anim.fadeout);
		fadeout.setAnimationListener(fadeOutListener);
		
		settings = (Button) findViewById(R.id.settingButton);
		settings.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(setScreen);
				
			}});
		
		view = (Button) findViewById(R.id.orientButton);
		view.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only this button finishes the splash screen, so returning from the disclaimer
				// does not come back here; the other buttons keep it in the back stack.
				startActivity(viewScreen);
				finish();
			}});
		
		tutorial = (Button) findViewById(R.id.tutorialButton);
		tutorial.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(tutorialScreen);
			}});
		database = (ImageButton) findViewById(R.id.databaseButton);
		database.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent dataScreen = new Intent(splashContext,DatabaseView.class);
				startActivity(dataScreen);
				
			}});
		market = (Button) findViewById(R.id.marketButton);
		market.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(marketScreen);
				
			}});
		rate = (ImageButton) findViewById(R.id.ratingButton);
		rate.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(rateScreen);
				
			}});
		// Starts the chain; the menu controls are set visible only at its end, by menuTimer or
		// fadeOutListener.
		logo.startAnimation(enlarge);
		logo.setVisibility(View.VISIBLE);
        logo.bringToFront();
	}

	
	/**
	 * Created during construction, before onCreate, but the fields it uses are read only when the
	 * animation ends, after onCreate has assigned them.
	 */
	Animation.AnimationListener enlargeListener = new Animation.AnimationListener(){
		@Override
		public void onAnimationEnd(Animation animation) {
			logoText.setVisibility(View.VISIBLE);
			logoText.startAnimation(fadein);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			
		}

		@Override
		public void onAnimationStart(Animation animation) {
			
		}};
		
		Animation.AnimationListener fadeInListener = new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				// Uses the value read from preferences in onCreate to pick the first-run or normal
				// path.
				if(firstTime){
					logoText.setText("Inializing Database...");
					logo.setVisibility(View.INVISIBLE);
					// Only the logo is hidden, so the "Inializing Database..." text stays on
					// screen while the timers run.
					copyTimer.start();
				}
				else{
					// The logo and text share one fadeout animation, whose listener shows the menu
					// when it ends.
					logoText.startAnimation(fadeout);
					logo.startAnimation(fadeout);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}};
			
		Animation.AnimationListener fadeOutListener = new Animation.AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {
				logoText.setVisibility(View.INVISIBLE);
				logo.setVisibility(View.INVISIBLE);
				// Makes the background opaque, the reverse of the alpha 0 set in onCreate.
				thisLayout.getBackground().setAlpha(255);
				view.setVisibility(View.VISIBLE);
				settings.setVisibility(View.VISIBLE);
				tutorial.setVisibility(View.VISIBLE);
				market.setVisibility(View.VISIBLE);
				rate.setVisibility(View.VISIBLE);
				main.setVisibility(View.VISIBLE);
				database.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationStart(Animation animation) {
				
			}};
}
