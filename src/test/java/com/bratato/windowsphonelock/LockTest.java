/*
 * Robolectric tests of the Ser service, WindowLocker and HomeLauncher. They start Ser directly,
 * then send fake screen broadcasts and call states to check several things: Ser disables the
 * keyguard, screen off opens WindowLocker, and Ser stops itself during a call and is started once
 * when the call ends, but only when a call had stopped it. They also check the lockscreenisrunning
 * flag in home_pref that WindowLocker writes and HomeLauncher reads to choose between the lock
 * screen, a listed home and a saved home.
 */
package com.bratato.windowsphonelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowKeyguardManager;

@RunWith(RobolectricTestRunner.class)
public class LockTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * This is the home_pref file that WindowLocker and the wizard write; the tests read it and
	 * seed it directly.
	 */
	private final SharedPreferences homePrefs = app.getSharedPreferences("home_pref", Context.MODE_PRIVATE);

	private ServiceController<Ser> startSer() {
		// create and startCommand(0, 1) run Ser's lifecycle in this thread. The loop after this
		// line drains the services already recorded as started, so later assertions see only new
		// starts.
		ServiceController<Ser> ser = Robolectric.buildService(Ser.class).create().startCommand(0, 1);
		while (shadowOf(app).getNextStartedService() != null);
		return ser;
	}

	private String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Returns the class name of the next activity that this activity started, or null if it
		// started none.
		return next == null ? null : next.getComponent().getClassName();
	}

	private Intent sendScreen(String action) {
		app.sendBroadcast(new Intent(action));
		// Idling the main looper delivers the broadcast to whatever receiver Ser registered; the
		// result is the next activity started anywhere in the app.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void serDisablesKeyguardAndScreenOffOpensLocker() {
		startSer();
		KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		// A false enabled state right after startSer is taken to mean that Ser disabled the
		// keyguard.
		assertFalse(((ShadowKeyguardManager.ShadowKeyguardLock) Shadow.extract(km.newKeyguardLock("t"))).isEnabled());
		// Screen on must start nothing; only screen off opens WindowLocker.
		assertNull(sendScreen(Intent.ACTION_SCREEN_ON));
		assertEquals(WindowLocker.class.getName(), sendScreen(Intent.ACTION_SCREEN_OFF).getComponent().getClassName());
	}

	@Test
	public void serStopsDuringCallAndRestartsAtIdle() {
		ServiceController<Ser> ser = startSer();
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// OFFHOOK must make Ser stop itself through its call listener, with no new start in its
		// place.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(shadowOf(ser.get()).isStoppedBySelf());
		assertNull(shadowOf(app).getNextStartedService());
		// Going back to IDLE must start Ser once more.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(Ser.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void serKeepsOneReceiverAndOneCallListener() {
		// A second start command, with start id 2, on the same instance must still leave exactly
		// one SCREEN_OFF receiver registered.
		ServiceController<Ser> ser = startSer().startCommand(0, 2);
		assertEquals(1, shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).size());
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// Stopped by a call, it is started again when the call ends.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		// destroy() comes after OFFHOOK here, which stands for a stop caused by the call, so IDLE
		// restarts Ser.
		ser.destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(Ser.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		ser = startSer();
		// The next call ends: one start, not one for each copy of the service.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertEquals(Ser.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The second null proves that the IDLE state produced exactly one start.
		assertNull(shadowOf(app).getNextStartedService());
		// Stopped by the settings, it stays stopped after a call.
		ser.destroy();
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void windowLockerSetsFlagAndUnlockClearsIt() {
		WindowLocker locker = Robolectric.setupActivity(WindowLocker.class);
		// The default false means that true can only come from WindowLocker writing the flag in
		// onCreate.
		assertTrue(homePrefs.getBoolean("lockscreenisrunning", false));
		assertFalse(((TextView) locker.findViewById(R.id.time_text)).getText().toString().isEmpty());
		locker.findViewById(R.id.scrll_btn).performClick();
		// The default true means that false proves the click stored false and did not merely leave
		// the key missing.
		assertFalse(homePrefs.getBoolean("lockscreenisrunning", true));
		assertTrue(locker.isFinishing());
	}

	@Test
	public void homeLauncherOpensLockerOrHome() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
		// lockscreenisrunning has not been written in this test yet, and HomeLauncher still opens
		// WindowLocker.
		settings.edit().putBoolean("cb_home", true).putBoolean("cb_enable", true).commit();
		// Lists this app's HomeLauncher first and com.other.Home second as the apps that answer
		// HOME.
		SetupWizardTest.setHomes(app.getPackageName() + "/" + HomeLauncher.class.getName(), "com.other/com.other.Home");
		assertEquals(WindowLocker.class.getName(), started(Robolectric.setupActivity(HomeLauncher.class)));

		// Not running: the first HOME activity other than this relay, then the saved home.
		homePrefs.edit().putBoolean("lockscreenisrunning", false).commit();
		// With the flag false and no saved home, HomeLauncher skips its own entry and starts
		// com.other.Home.
		assertEquals("com.other.Home", started(Robolectric.setupActivity(HomeLauncher.class)));
		homePrefs.edit().putString("HomePackage", "com.saved").putString("HomeClass", "com.saved.Home").commit();
		// Once HomePackage and HomeClass are saved, the saved home takes precedence over the
		// listed ones.
		assertEquals("com.saved.Home", started(Robolectric.setupActivity(HomeLauncher.class)));
	}
}
