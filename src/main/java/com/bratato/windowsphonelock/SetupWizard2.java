/*
 * Lets the user pick which installed home app HomeLauncher forwards to. It queries every home
 * activity, skips this package, and adds one radio button per remaining app with its label and
 * scaled icon, the first one preselected. Next saves the checked app's package and class to
 * home_pref, where HomeLauncher reads them, then opens SetupWizard5; Back returns to SetupWizard1.
 */
package com.bratato.windowsphonelock;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SetupWizard2 extends Activity{
	/**
	 * Index i in this list belongs to the radio button with id i+1; the Next handler relies on
	 * this to map the checked id back to an app.
	 */
	ArrayList<ActivityInfo> ActivityInfoList = new ArrayList<ActivityInfo>();
	ArrayList<RadioButton> radioBtnList = new ArrayList<RadioButton>();

	RadioGroup radioGroup;
	private SharedPreferences sp;
	private SharedPreferences.Editor speditor;
	private String packageName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setupwizard2);
		
		packageName = getPackageName();
		Button nextbtn = (Button)findViewById(R.id.nextButton1);
		Button backbtn = (Button)findViewById(R.id.backButton1);
			
					/*Getting Package Info*/
		
		radioGroup = (RadioGroup) findViewById(R.id.HomeRadioGroup);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		
		Iterator<ResolveInfo> iterator = resolveInfos.iterator();
		while(iterator.hasNext())
			{
				ActivityInfo activityInfo = iterator.next().activityInfo;
				String packag = activityInfo.packageName;
				// This app is left out so the user cannot choose this app's own home activity as
				// the forwarding target.
				if(!packag.contentEquals(packageName)){
					ActivityInfoList.add(activityInfo);
				}
			}
			
					/*Getting Package Info*/	
		for (int i = 0; i < ActivityInfoList.size(); i++) {
			// Buttons are created in list order, so positions in ActivityInfoList and radioBtnList
			// stay aligned.
			radioBtnList.add(new RadioButton(getApplicationContext()));
			
			if(i == 0){ //Default radio button Selected	
				radioBtnList.get(i).setChecked(true);
				}
			
			// Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing is checked;
			// for example, the third app gets id 3 and maps back to index 2.
			radioBtnList.get(i).setId(i+1);
			radioBtnList.get(i).setText((getPackageManager().getApplicationLabel(ActivityInfoList.get(i).applicationInfo).toString()));
			// Not every icon is a BitmapDrawable (adaptive icons are not), so it is drawn into a Bitmap.
			Drawable icon = getPackageManager().getApplicationIcon(ActivityInfoList.get(i).applicationInfo);
			Bitmap iconBitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			icon.setBounds(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
			icon.draw(new Canvas(iconBitmap));
			Bitmap resized_icon;
		
			 // Screens under 400 pixels tall get 30x30 icons, all others 60x60; for example, a
			 // display 320 pixels high takes the 30 branch.
			 int h = getWindowManager().getDefaultDisplay().getHeight();
			 if (h < 400){ 
			 resized_icon = Bitmap.createScaledBitmap(iconBitmap, 30, 30, true);
			 }
			 else{
				 resized_icon = Bitmap.createScaledBitmap(iconBitmap, 60, 60, true);
			 }
			BitmapDrawable icon1 = new BitmapDrawable(resized_icon);
			radioBtnList.get(i).setCompoundDrawablesWithIntrinsicBounds(icon1, null, null, null);
			radioGroup.addView(radioBtnList.get(i));
		}
	
			
			nextbtn.setOnClickListener(new View.OnClickListener() {
				int checkedId=0;
				@Override
				public void onClick(View v) {
					checkedId = radioGroup.getCheckedRadioButtonId();
					// checkedId is -1 when no button is checked, for example when no other home
					// app was found; then nothing is saved and HomeLauncher keeps its first-found
					// fallback.
					if(checkedId>0){//radio button is selected
						sp = getSharedPreferences("home_pref", MODE_WORLD_READABLE);
				        speditor = sp.edit();
				        // Subtracting 1 undoes the id offset set above, so id 1 selects
				        // ActivityInfoList index 0.
				        String homepackage = ActivityInfoList.get(checkedId-1).packageName;
				        String homeclass = ActivityInfoList.get(checkedId-1).name;
				        if(homepackage != null && homeclass != null){
					        speditor.putString("HomePackage", homepackage);
					        speditor.putString("HomeClass", homeclass);
					        Log.i("HomeSetup","SetupWizard2: package: "+homepackage +" class: "+homeclass);
					        // commit writes synchronously, so HomeLauncher sees the choice the
					        // next time it starts.
					        speditor.commit();
				        }
					}
					// SetupWizard5 opens whether or not a choice was saved.
					startActivity(new Intent(SetupWizard2.this, SetupWizard5.class));				
				}
			});
			
			backbtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					startActivity(new Intent(SetupWizard2.this, SetupWizard1.class));
				}
			});
	}
}
