/*
 * A wizard step whose Next button opens the system app-details screen of the app that currently
 * answers HOME by default, and shows a long toast asking the user to clear its defaults. Its Back
 * button starts SetupWizard1 again.
 */
package com.bratato.windowsphonelock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class SetupWizard4 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard4);

		Button nextbtn = (Button) findViewById(R.id.nextButton1);
		Button backbtn = (Button) findViewById(R.id.backButton1);

		nextbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current default home's details screen, where its defaults are cleared.
				Intent p = new Intent(Intent.ACTION_MAIN);
				p.addCategory(Intent.CATEGORY_HOME);
				// resolveActivity with MATCH_DEFAULT_ONLY returns the default HOME handler. In
				// SetupWizardTest, where com.other/com.other.Home is the only home, this gives
				// com.other, and the data URI becomes package:com.other.
				String home = getPackageManager().resolveActivity(p, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.packageName;
				startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + home)));
				// The toast uses this activity as its context and is shown after the details
				// screen has been asked to start, so it appears over that screen.
				Toast.makeText(SetupWizard4.this, R.string.clear_defaults_toast, Toast.LENGTH_LONG).show();
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back starts a new SetupWizard1 rather than finishing this step, so this step
				// stays on the back stack.
				startActivity(new Intent(SetupWizard4.this, SetupWizard1.class));
			}
		});
	}
}
