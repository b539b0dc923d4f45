/*
 * Stand-in for the Airpush ad SDK, which can't be had here. It only logs that it started and for
 * which app id; it shows no ads and reaches no server.
 */
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {

	public Airpush(Context context, String appId, String apiKey, boolean... options) {
		Log.i("Airpush", "stand-in started for app id " + appId);
	}
}
