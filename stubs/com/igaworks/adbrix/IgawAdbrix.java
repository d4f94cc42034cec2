// Stand-in for IgaWorks' Adbrix analytics, which is not served here: each event logs what it
// received.
package com.igaworks.adbrix;

import android.util.Log;

public class IgawAdbrix {
	static final String TAG = "IgawAdbrix";

	public static void firstTimeExperience(String activityName) {
		Log.i(TAG, "firstTimeExperience " + activityName);
	}

	public static void retention(String activityName) {
		Log.i(TAG, "retention " + activityName);
	}

	public static void buy(String productName) {
		Log.i(TAG, "buy " + productName);
	}

	public static void setCustomCohort(String cohort) {
		Log.i(TAG, "setCustomCohort " + cohort);
	}
}
