/*
 * Robolectric tests that broadcast BOOT_COMPLETED to the app and check what follows. Ser is
 * started only once cb_enable is true, and something is logged under the Airpush tag on every
 * boot.
 */
package com.bratato.windowsphonelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * boot() sends the broadcast, then idles the main looper so the receiver actually runs, and
	 * returns the next service recorded as started, or null if there is none.
	 */
	private Intent boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void bootStartsSerOnlyWhenEnabled() {
		// While cb_enable has never been written, the missing key counts as off, just as an
		// explicit false does.
		assertNull(boot());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cb_enable", false).commit();
		assertNull(boot());
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("cb_enable", true).commit();
		assertEquals(Ser.class.getName(), boot().getComponent().getClassName());
	}

	@Test
	public void bootStartsTheAdStandIn() {
		boot();
		// This holds with cb_enable unset, so the Airpush log does not depend on the setting.
		assertFalse(ShadowLog.getLogsForTag("Airpush").isEmpty());
	}
}
