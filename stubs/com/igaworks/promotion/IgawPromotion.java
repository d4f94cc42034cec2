// Stand-in for IgaWorks' cross promotion: logs the ad space it is asked to show.
package com.igaworks.promotion;

import android.app.Activity;
import android.util.Log;

public class IgawPromotion {
	public static void showAD(String adSpaceKey, Activity activity) {
		Log.i("IgawPromotion", "showAD " + adSpaceKey);
	}
}
