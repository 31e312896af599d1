/*
 * Routes each launch. A boolean in the private "prefs" store reads as true when it is missing, so
 * a fresh install opens the guide screen and clears the flag. Later runs open the main screen.
 * Either way, this activity finishes itself right after starting the next one.
 */
package com.telvivo.Hurry.guidview;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.telvivo.Hurry.Activity.MainActivity;
import com.telvivo.Hurry.R;
import com.telvivo.Hurry.Service.exitService;

public class MainGuideActivity extends Activity {
	private boolean first;
	public static final String PREFS_NAME = "prefs";
	public static final String FIRST_START= "first";
	private Intent intent;
	private SharedPreferences spn;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		firstStart();

	}

	private void firstStart() {
		intent = new Intent();
		spn = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		first = spn.getBoolean(FIRST_START, true);
		SharedPreferences.Editor editor = spn.edit();
		if (first) {
			intent.setClass(this, GuideActivity.class);
			startActivity(intent);
			// The flag is cleared only on the guide path, and commit() writes it synchronously
			// before finish().
			editor.putBoolean(FIRST_START, false);
			editor.commit();
			finish();
		} else {
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			this.finish();
		}

	}
	
	/**
	 * When the key is pressed:
	 *  The back button stops the service and exits
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back stops the service, finishes, then ends the whole process with System.exit(0).
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent stopser = new Intent(MainGuideActivity.this,exitService.class);
        	stopService(stopser);
			MainGuideActivity.this.finish();
			System.exit(0);
		      return true;
		    }
		
		// Other keys and key-up events get the default handling.
		return super.onKeyDown(keyCode, event);
	}
	
}
