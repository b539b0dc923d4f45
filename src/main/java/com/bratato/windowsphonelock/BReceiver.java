/*
 * Opens the lock screen activity in response to the screen broadcasts that Ser registers it for.
 */
package com.bratato.windowsphonelock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// This passes for every action except screen-on, so screen-off, or any other action,
		// launches the lock screen.
		if (!Intent.ACTION_SCREEN_ON.equals(action) || Intent.ACTION_SCREEN_OFF.equals(action))
		{
			Intent i = new Intent(context,WindowLocker.class);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
		}
		
	}
}
