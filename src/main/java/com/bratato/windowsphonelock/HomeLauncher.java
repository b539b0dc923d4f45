/*
 * Acts as the app's home-screen activity: it forwards at once to either the lock screen or a real
 * home app, then finishes. If SetupWizard3 has set its flag in home_pref, it clears the flag and
 * reopens SetupWizard2 instead. Otherwise it picks the home app saved by SetupWizard2, or the
 * first other home found. It shows the lock screen only when the lockscreen-running, home and
 * enable settings are all true.
 */
package com.bratato.windowsphonelock;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HomeLauncher extends Activity{
	SharedPreferences homePrefs, defaultPrefs;
	Boolean ishome, isenable, isrun, issetupwizard3;
	SharedPreferences.Editor speditor;
	Intent homeIntent;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homePrefs = getSharedPreferences("home_pref", MODE_WORLD_READABLE);
		issetupwizard3 = homePrefs.getBoolean("SetupWizard3", false);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		ishome = defaultPrefs.getBoolean("cb_home", false);
		 
		if(!issetupwizard3) {
				// A missing entry defaults to true, so by default only cb_home and cb_enable
				// decide between the lock screen and home.
				isrun = homePrefs.getBoolean("lockscreenisrunning", true);
				isenable = defaultPrefs.getBoolean("cb_enable", false);		
				
				
											/*Getting Package Info*/
				
				homeIntent = new Intent();
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// This is the same query SetupWizard2 uses to build its radio buttons; the first
				// entry left after dropping this package is the fallback home when no choice was
				// saved.
				List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				ArrayList <ComponentName> homeActivities = new ArrayList<ComponentName>();

				Iterator<ResolveInfo> iterator = resolveInfos.iterator();
				while(iterator.hasNext())
					{
						ActivityInfo activityInfo = iterator.next().activityInfo;
						String packagename = activityInfo.packageName;
						String classname = activityInfo.name;
						ComponentName homeActivity = new ComponentName(packagename, classname);
						// This relay is skipped, so the fallback home never starts it again.
						if(!packagename.contentEquals(getPackageName()))
							homeActivities.add(homeActivity);			
					}
				
				
								/*Getting Package Info*/
				
				ComponentName def_home =  homeActivities.get(0);// default home package and class name
				String pkgname = homePrefs.getString("HomePackage", null);//get selected home package from radio button
				String classname2 = homePrefs.getString("HomeClass", null);//get selected home class from radio button
				Log.i("HomeSetup","HomeLauncher: package: "+pkgname +" class: "+classname2);
				
				ComponentName home;
				// Either key missing means there is no saved choice; SetupWizard2 writes both keys
				// together when Next is pressed.
				if (pkgname == null || classname2 == null) {//if user did not selected option then use default 
					home = def_home;
				}else {			//if user selected option then use custom home
					home = new ComponentName(pkgname, classname2);
				}
				
				homeIntent.setAction(Intent.ACTION_MAIN);
				homeIntent.addCategory(Intent.CATEGORY_HOME);
				homeIntent.setComponent(home);
				// NEW_TASK lets the other app's home activity start in its own task;
				// EXCLUDE_FROM_RECENTS keeps that launch out of the recents list.
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
		/* ishome	isrunning  isEnable	 home/lockscreen
		 *  
		 * *1*	true			true 	true	lockscreen
		 * *2*	true			true 	false	home
		 * *3*	true			false 	false	home
		 * *4*	true			false 	true	home
		 */
		
				if(isrun && ishome && isenable){
						// Reached only when all three flags are true; any false flag, for example
						// cb_enable false with the other two true, sends the user to the chosen
						// home instead.
						Intent lockscreenIntent = new Intent(HomeLauncher.this,WindowLocker.class);
						lockscreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(lockscreenIntent);
						Log.i("HomeLauncher", "Launching Lockscreen");
						// Finishing leaves nothing of this relay behind, so pressing back from the
						// target does not return to it.
						finish();
					}
				else{
						startActivity(homeIntent);
						Log.i("HomeLauncher", "Launching Home");
						finish();	
						}
				}else {
						// The flag is reset before leaving, so the next home press takes the
						// normal lock screen or home path instead of returning to the wizard.
						speditor = homePrefs.edit();
						speditor.putBoolean("SetupWizard3", false);
						speditor.commit();
						startActivity(new Intent(this,SetupWizard2.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						finish();
				}
		}
	@Override
	protected void onResume() {
        super.onResume();

    }
}
