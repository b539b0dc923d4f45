/*
 * A settings screen, built from R.xml.settings, that reacts when a preference is stored. Turning
 * cb_enable on runs BroadReciever.onReceive with this activity's own intent, and LockSettingsTest
 * shows that this starts Ser. Turning cb_enable off stops Ser, and turning cb_home on opens
 * SetupWizard1. The listener is registered in onCreate and removed in onDestroy.
 */
package com.bratato.windowsphonelock;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

public class LockSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		// The listener is registered on the same SharedPreferences that the checkboxes write, so
		// each tick reaches onSharedPreferenceChanged after the new value is stored.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
		if (key.equals("cb_enable")) {
			if (sp.getBoolean(key, false)) {
				// BroadReciever starts Ser when cb_enable is on, as at boot.
				new BroadReciever().onReceive(this, getIntent());
			} else {
				stopService(new Intent(this, Ser.class));
			}
		} else if (key.equals("cb_home") && sp.getBoolean(key, false)) {
			startActivity(new Intent(this, SetupWizard1.class));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate, so that changes made after the screen is
		// destroyed no longer reach it.
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
}
