/*
 * A lock screen activity that shows the current time in the device's 12- or 24-hour format and the
 * weekday with the date. While it is up, it stores lockscreenisrunning = true in home_pref, and
 * its scroll button stores false and closes the screen.
 */
package com.bratato.windowsphonelock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import java.util.Date;

public class WindowLocker extends Activity {
	/**
	 * The editor is kept from onCreate so that the click handler writes the flag through the same
	 * editor.
	 */
	private SharedPreferences.Editor speditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmdpi);
		Date now = new Date();
		((TextView) findViewById(R.id.time_text)).setText(DateFormat.getTimeFormat(this).format(now));
		((TextView) findViewById(R.id.date_text)).setText(DateFormat.format("EEEE, MMMM d", now));

		// HomeLauncher reads this flag to send HOME back here while the lock screen runs.
		speditor = getSharedPreferences("home_pref", MODE_WORLD_READABLE).edit();
		speditor.putBoolean("lockscreenisrunning", true);
		// commit writes synchronously, so the flag is stored before anything else runs; LockTest
		// reads it right after setup.
		speditor.commit();

		findViewById(R.id.scrll_btn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				speditor.putBoolean("lockscreenisrunning", false);
				speditor.commit();
				// The flag is committed as false before finish(), so HomeLauncher, as LockTest
				// shows, no longer sends HOME to the lock screen.
				finish();
			}
		});
	}
}
