// Stand-in for the Fyber rewarded-video SDK, which is not served here. A video is always
// available: the answer to a request, posted on the main looper as a real SDK's would be, is the
// intent of FyberVideoActivity, which finishes at once as watched.
package com.fyber;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Fyber {
	public interface RequestCallback {
		void onAdAvailable(Intent intent);

		void onAdNotAvailable();
	}

	public static final String ENGAGEMENT_STATUS = "ENGAGEMENT_STATUS";
	public static final String STATUS_FINISHED = "CLOSE_FINISHED";

	private static String userId;

	public static void setUserId(String id) {
		Log.i("Fyber", "setUserId " + id);
		userId = id;
	}

	public static void requestVideo(final Context context, final RequestCallback callback) {
		Log.i("Fyber", "requestVideo for " + userId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onAdAvailable(new Intent(context, FyberVideoActivity.class));
			}
		});
	}
}
