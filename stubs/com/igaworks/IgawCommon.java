// Stand-in for the IgaWorks SDK's common part (sessions and user ID), which is not served here:
// each call logs what it received.
package com.igaworks;

import android.app.Activity;
import android.util.Log;

public class IgawCommon {
	static final String TAG = "IgawCommon";

	public static void startApplication(Activity activity) {
		Log.i(TAG, "startApplication " + activity.getClass().getSimpleName());
	}

	public static void startSession(Activity activity) {
		Log.i(TAG, "startSession " + activity.getClass().getSimpleName());
	}

	public static void endSession() {
		Log.i(TAG, "endSession");
	}

	public static void setUserId(String userId) {
		Log.i(TAG, "setUserId " + userId);
	}
}
