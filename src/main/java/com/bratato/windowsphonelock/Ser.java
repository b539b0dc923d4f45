/*
 * Keeps the lock screen tied to screen events: each start registers a BReceiver for screen on and
 * off once, and disables the system keyguard. A static phone listener tracks the call state. It
 * stops the service when a call goes off-hook and starts it again when the phone returns to idle.
 * onDestroy unregisters the receiver and, unless a call stopped the service, the listener too.
 */
package com.bratato.windowsphonelock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

public class Ser extends Service {
	/**
	 * This field is written by the listener and read in onDestroy to tell a stop caused by a call
	 * from any other stop.
	 */
	public int callState = TelephonyManager.CALL_STATE_IDLE;
	public BReceiver receiver;
	// One listener for all copies of this service, so a copy that a call stopped leaves none behind.
	static MyTelListener phoneListener;
	final static int myID=1234;
	@Override
	public void onCreate() {
		super.onCreate();
		TelephonyManager phone = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Drops the listener an earlier instance left registered before adding a new one, so call
		// state callbacks are not delivered twice.
		if (phoneListener != null) phone.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		phoneListener = new MyTelListener();
		phone.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	/**
     * Registers the receiver for screen on/off events.
     */
    private void registerScreenEventReceiver()
    {
       IntentFilter filter = new IntentFilter();
       filter.addAction(Intent.ACTION_SCREEN_ON);
       filter.addAction(Intent.ACTION_SCREEN_OFF);
       receiver = new BReceiver();
       registerReceiver(receiver,filter);
    
    }
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // onStartCommand runs on every startService, including the one the listener issues after
        // each call; the null check keeps the receiver registered only once per instance.
        if (receiver == null) registerScreenEventReceiver();
    	KeyguardManager keyguardManager = (KeyguardManager)getSystemService(KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock keyguardLock = keyguardManager.newKeyguardLock("keyguard");
        // Disabling the keyguard on each start lets the app's own lock screen be the only one
        // shown.
        keyguardLock.disableKeyguard();

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }
	class MyTelListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			callState = state;
			if (callState == TelephonyManager.CALL_STATE_IDLE){
				// When the service is already running, this start only repeats onStartCommand.
				startService(new Intent(Ser.this, Ser.class));
			}
			else if (callState == TelephonyManager.CALL_STATE_OFFHOOK){
				// Stopping here unregisters the screen receiver in onDestroy, so the lock screen
				// is not launched during the call.
				stopSelf();

			}
			
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		// Stopped by a call, the listener stays to start this service again once the call ends.
		if (callState != TelephonyManager.CALL_STATE_OFFHOOK)
			((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);

	}
	
}
