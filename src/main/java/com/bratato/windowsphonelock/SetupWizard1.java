/*
 * First wizard page: it finds which activity currently answers the home intent and points the Next
 * button at the matching next page.
 */
package com.bratato.windowsphonelock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SetupWizard1 extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard1);
		Button next = (Button)findViewById(R.id.nextButton1);
		Intent targetIntent;
		PackageManager pm = getPackageManager();
		Intent p = new Intent(Intent.ACTION_MAIN);
		p.addCategory(Intent.CATEGORY_HOME);
		ResolveInfo rp = pm.resolveActivity(p, PackageManager.MATCH_DEFAULT_ONLY);
		// ResolverActivity means no default home is set, so the chooser would appear, and
		// SetupWizard3 is used. If HomeLauncher is already the default, Next goes to SetupWizard2.
		// Any other default home goes to SetupWizard4.
		if(rp.activityInfo.name.equals("com.android.internal.app.ResolverActivity")){
			targetIntent = new Intent(this,SetupWizard3.class);
		}else if(rp.activityInfo.name.equals(getPackageName()+".HomeLauncher")){
			targetIntent = new Intent(this,SetupWizard2.class);
		}else{
			targetIntent = new Intent(this,SetupWizard4.class);
		}
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(targetIntent)); 	
				}
		});
	}
}
