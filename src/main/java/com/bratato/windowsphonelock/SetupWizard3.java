/*
 * Shown when no default home app is set. Next records a SetupWizard3 flag in home_pref and sends
 * the plain home intent so the user can pick a default home. Back returns to SetupWizard1.
 */
package com.bratato.windowsphonelock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SetupWizard3 extends Activity {
	Intent launchIntent;
	private SharedPreferences.Editor speditor;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard3);

		Button nextbtn = (Button) findViewById(R.id.nextButton1);
		Button backbtn = (Button) findViewById(R.id.backButton1);
		
		launchIntent = new Intent(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_HOME);
		
		
		sp = getSharedPreferences("home_pref", MODE_WORLD_READABLE);
        speditor = sp.edit();

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// HomeLauncher checks this flag; once it is chosen as the default home and
				// receives this intent, it clears the flag and reopens SetupWizard2.
				speditor.putBoolean("SetupWizard3", true);
				speditor.commit();
				startActivity(launchIntent);
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(SetupWizard3.this, SetupWizard1.class));
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
