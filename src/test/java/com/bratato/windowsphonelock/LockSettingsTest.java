/*
 * A Robolectric test that ticks LockSettings' checkboxes. Checking cb_enable must start Ser,
 * unchecking it must stop Ser, and checking cb_home must open SetupWizard1.
 */
package com.bratato.windowsphonelock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.CheckBoxPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void tickingStartsAndStopsSerAndOpensTheWizard() {
		LockSettings settings = Robolectric.setupActivity(LockSettings.class);
		CheckBoxPreference enable = (CheckBoxPreference) settings.findPreference("cb_enable");
		// setChecked stores the value, and that store calls LockSettings.onSharedPreferenceChanged
		// before the next assertion runs.
		enable.setChecked(true);
		// The service start is read from the application's shadow; the next line reads the stop
		// from the same place.
		assertEquals(Ser.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		enable.setChecked(false);
		assertEquals(Ser.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		((CheckBoxPreference) settings.findPreference("cb_home")).setChecked(true);
		// The wizard is started by the settings activity itself, so it is read from that
		// activity's shadow.
		assertEquals(SetupWizard1.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}
}
