package com.torvenor.mm;

import android.telephony.PhoneStateListener;
import android.util.Log;

/**
 * Registered by Marbles for LISTEN_CALL_STATE. Each call-state change goes to native code as
 * NMarbles_Event_CallState, with the incoming number and the TelephonyManager.CALL_STATE_ value.
 */
public class CallCheck extends PhoneStateListener {
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		Log.i("zealous", "onCallStateChanged : " + state);
		NNative.nativeMarblesCallback(Marbles.NMarbles_Event_CallState, incomingNumber, state);
	}
}
