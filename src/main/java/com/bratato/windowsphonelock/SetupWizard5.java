/*
 * The last wizard step: Finish returns to the LockSettings screen and Back reopens SetupWizard2.
 */
package com.bratato.windowsphonelock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SetupWizard5 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard5);

		// Finish reuses the nextButton1 id of the other steps' Next buttons, which is what
		// SetupWizardTest.next() clicks.
		Button finishbtn = (Button) findViewById(R.id.nextButton1);
		Button backbtn = (Button) findViewById(R.id.backButton1);

		finishbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back to the settings screen, closing the wizard's screens above it.
				startActivity(new Intent(SetupWizard5.this, LockSettings.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		});
		backbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back starts SetupWizard2, the step whose Next leads here in SetupWizardTest, as
				// a new activity instead of finishing this one.
				startActivity(new Intent(SetupWizard5.this, SetupWizard2.class));
			}
		});
	}
}
