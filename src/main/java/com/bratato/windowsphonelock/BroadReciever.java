/*
 * Starts the Ser service when its broadcast arrives, but only if the cb_enable setting in the
 * default shared preferences is true.
 */
package com.bratato.windowsphonelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class BroadReciever extends BroadcastReceiver {
	private SharedPreferences sp;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("check","Hey reciever on recieve");
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key counts as disabled, so the service is not started until the setting has
		// been saved as true.
		boolean isenable = sp.getBoolean("cb_enable", false);
		if(isenable){
			
			context.startService(new Intent(context, Ser.class));

		}
		Log.i("check","broadreciever run successfully" + isenable);
	}
}
