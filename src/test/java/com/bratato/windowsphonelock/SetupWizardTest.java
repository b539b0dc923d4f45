/*
 * Robolectric tests of the setup wizard. setHomes fakes the package manager's list of HOME apps,
 * and next() clicks a step's nextButton1 and returns the activity that step started. With these,
 * the tests check that SetupWizard1 picks step 2, 3 or 4 from the default home and that step 2
 * lists the homes as radio buttons and saves the checked one. They also check that step 3 opens
 * the system's HOME choice and sets a flag that HomeLauncher clears on its way back to step 2, and
 * that steps 4 and 5 open the app-details screen and return to the settings.
 */
package com.bratato.windowsphonelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * home_pref holds the saved home, HomePackage and HomeClass, and the SetupWizard3 flag.
	 */
	private final SharedPreferences homePrefs = app.getSharedPreferences("home_pref", Context.MODE_PRIVATE);

	// Apps that answer HOME ("package/class"), listed before this app's HomeLauncher.
	static void setHomes(String... components) {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> infos = new ArrayList<ResolveInfo>();
		for (String component : components) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			// Each entry must contain a '/': "com.other/com.other.Home" gives the package
			// com.other and the class com.other.Home.
			info.activityInfo.packageName = component.split("/")[0];
			info.activityInfo.name = component.split("/")[1];
			info.activityInfo.applicationInfo = new ApplicationInfo();
			info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
			infos.add(info);
		}
		Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
		shadowOf(app.getPackageManager()).setResolveInfosForIntent(home, infos);
		// The same list is registered for the HOME intent with and without CATEGORY_DEFAULT, so
		// the app gets it whichever of the two forms it queries.
		shadowOf(app.getPackageManager()).setResolveInfosForIntent(new Intent(home).addCategory(Intent.CATEGORY_DEFAULT), infos);
	}

	private Intent next(Activity activity) {
		activity.findViewById(R.id.nextButton1).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void wizard1PicksTheStepFromTheDefaultHome() {
		// Before any setHomes call, SetupWizard1 goes to step 2.
		assertEquals(SetupWizard2.class.getName(), next(Robolectric.setupActivity(SetupWizard1.class)).getComponent().getClassName());
		setHomes("com.other/com.other.Home");
		// With another app as the default home, Next goes to step 4, where that app's defaults are
		// cleared.
		assertEquals(SetupWizard4.class.getName(), next(Robolectric.setupActivity(SetupWizard1.class)).getComponent().getClassName());
		setHomes("android/com.android.internal.app.ResolverActivity");
		// With the system ResolverActivity as the default, which means no home is chosen, Next
		// goes to step 3.
		assertEquals(SetupWizard3.class.getName(), next(Robolectric.setupActivity(SetupWizard1.class)).getComponent().getClassName());
	}

	@Test
	public void wizard2SavesTheCheckedHome() {
		setHomes("com.first/com.first.Home", "com.second/com.second.Home");
		SetupWizard2 wizard = Robolectric.setupActivity(SetupWizard2.class);
		RadioGroup group = (RadioGroup) wizard.findViewById(R.id.HomeRadioGroup);
		// There is one radio button per listed home, and the first one is checked from the start.
		assertEquals(2, group.getChildCount());
		assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
		// Each button shows its app's package name.
		assertEquals("com.second", ((RadioButton) group.getChildAt(1)).getText().toString());
		((RadioButton) group.getChildAt(1)).setChecked(true);
		// Next on step 2 goes to step 5 and saves the package and class of the checked button.
		assertEquals(SetupWizard5.class.getName(), next(wizard).getComponent().getClassName());
		assertEquals("com.second", homePrefs.getString("HomePackage", null));
		assertEquals("com.second.Home", homePrefs.getString("HomeClass", null));
	}

	@Test
	public void wizard3OpensTheHomeChooserAndHomeLauncherReturnsToWizard2() {
		Intent chooser = next(Robolectric.setupActivity(SetupWizard3.class));
		assertTrue(chooser.hasCategory(Intent.CATEGORY_HOME));
		// With no component set, the system decides which home answers or asks the user.
		assertNull(chooser.getComponent());
		// Step 3 stores SetupWizard3 = true before it leaves.
		assertTrue(homePrefs.getBoolean("SetupWizard3", false));

		HomeLauncher launcher = Robolectric.setupActivity(HomeLauncher.class);
		// When HomeLauncher sees that flag, it returns to step 2 and clears the flag.
		assertEquals(SetupWizard2.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
		assertFalse(homePrefs.getBoolean("SetupWizard3", true));
	}

	@Test
	public void wizard4OpensTheDefaultHomesDetails() {
		setHomes("com.other/com.other.Home");
		Intent details = next(Robolectric.setupActivity(SetupWizard4.class));
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
		// The data is "package:" followed by the default home's package name.
		assertEquals("package:com.other", details.getDataString());
		assertEquals(app.getString(R.string.clear_defaults_toast), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wizard5ReturnsToTheSettings() {
		Intent settings = next(Robolectric.setupActivity(SetupWizard5.class));
		assertEquals(LockSettings.class.getName(), settings.getComponent().getClassName());
		// CLEAR_TOP must be set so that the wizard screens above LockSettings are closed.
		assertTrue((settings.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}
}
