/*
 * Shows a disclaimer: Accept starts DatabaseActivity, Reject finishes this screen, and Back starts
 * SplashScreen and finishes.
 */
package com.fenledex.augmented.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

public class Disclaimer extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disclaimer);

		// Built once and reused, so each Accept tap starts DatabaseActivity again while this
		// screen stays underneath.
		Intent intent = new Intent(this, DatabaseActivity.class);

		Button accept = (Button) findViewById(R.id.disclaimeraccept);
		accept.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(intent);
			}
		});

		Button reject = (Button) findViewById(R.id.disclaimerreject);
		reject.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to SplashScreen rather than whatever lies below; the key is still passed to
		// the default handler afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, SplashScreen.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
