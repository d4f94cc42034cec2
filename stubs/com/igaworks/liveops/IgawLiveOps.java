// Stand-in for IgaWorks' LiveOps push service, which is not served here: each call logs what it
// received.
package com.igaworks.liveops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Methods only log under TAG; no push is scheduled or shown, activity and context go unused, and
 * alwaysShow is not logged.
 */
public class IgawLiveOps {
	static final String TAG = "IgawLiveOps";

	public static void initialize(Activity activity) {
		Log.i(TAG, "initialize");
	}

	public static void resume(Activity activity) {
		Log.i(TAG, "resume");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public static void setTargetingData(Activity activity, String userGroup, String userData) {
		Log.i(TAG, "setTargetingData " + userGroup + " " + userData);
	}

	public static void setNormalClientPushEvent(Context context, int seconds, String contentText,
			int eventId, boolean alwaysShow) {
		Log.i(TAG, "setNormalClientPushEvent " + seconds + " " + contentText + " " + eventId);
	}

	public static void setBigTextClientPushEvent(Context context, int seconds, String contentText,
			String bigContentTitle, String bigText, String summaryText, int eventId,
			boolean alwaysShow) {
		Log.i(TAG, "setBigTextClientPushEvent " + seconds + " " + contentText + " " + bigContentTitle
				+ " " + bigText + " " + summaryText + " " + eventId);
	}

	public static void enableService(Activity activity, boolean enable) {
		Log.i(TAG, "enableService " + enable);
	}
}
