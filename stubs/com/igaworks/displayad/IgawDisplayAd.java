// Stand-in for IgaWorks' display ads, which are not served here. No ad server: a banner shows its
// spot key in the banner view, an interstitial is a dialog with a close button. As a real SDK's
// would, each result reaches the spot's listener later, posted on the main looper; a spot with an
// empty key receives no ad.
package com.igaworks.displayad;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igaworks.displayad.common.DAErrorCode;
import com.igaworks.displayad.interfaces.IBannerEventCallbackListener;
import com.igaworks.displayad.interfaces.IInterstitialEventCallbackListener;
import com.igaworks.displayad.view.BannerContainerView;

import java.util.HashMap;
import java.util.Map;

public class IgawDisplayAd {
	static final String TAG = "IgawDisplayAd";
	private static final Map<String, IBannerEventCallbackListener> bannerListeners = new HashMap<>();
	private static final Map<String, IInterstitialEventCallbackListener> interstitialListeners =
			new HashMap<>();
	private static BannerContainerView bannerView;

	public static void init(Context context) {
		Log.i(TAG, "init");
	}

	public static void setLocation(double latitude, double longitude) {
		Log.i(TAG, "setLocation " + latitude + " " + longitude);
	}

	public static void setBannerEventCallbackListener(Context context, String spotKey,
			IBannerEventCallbackListener listener) {
		bannerListeners.put(spotKey, listener);
	}

	public static void startBannerAd(Context context, final String spotKey, BannerContainerView view) {
		Log.i(TAG, "startBannerAd " + spotKey);
		bannerView = view;
		view.setText(spotKey);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				IBannerEventCallbackListener listener = bannerListeners.get(spotKey);
				if (listener == null) {
					return;
				}
				if (spotKey.isEmpty()) {
					listener.OnBannerAdReceiveFailed(new DAErrorCode());
				} else {
					listener.OnBannerAdReceiveSuccess();
				}
			}
		});
	}

	public static void pauseBannerAd(Context context, String spotKey) {
		Log.i(TAG, "pauseBannerAd " + spotKey);
	}

	public static void resumeBannerAd(Context context, String spotKey) {
		Log.i(TAG, "resumeBannerAd " + spotKey);
	}

	public static void stopBannerAd(Context context) {
		Log.i(TAG, "stopBannerAd");
		if (bannerView != null) {
			bannerView.setText("");
		}
	}

	public static void destroy() {
		Log.i(TAG, "destroy");
		bannerListeners.clear();
		interstitialListeners.clear();
		bannerView = null;
	}

	public static void setInterstitialEventCallbackListener(Context context, String spotKey,
			IInterstitialEventCallbackListener listener) {
		interstitialListeners.put(spotKey, listener);
	}

	public static void showInterstitialAd(final Context context, final String spotKey) {
		Log.i(TAG, "showInterstitialAd " + spotKey);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				final IInterstitialEventCallbackListener listener = interstitialListeners.get(spotKey);
				if (listener == null) {
					return;
				}
				if (spotKey.isEmpty()) {
					listener.OnInterstitialReceiveFailed(new DAErrorCode());
					return;
				}
				listener.OnInterstitialReceiveSuccess();
				new AlertDialog.Builder(context)
						.setTitle("Interstitial " + spotKey)
						.setPositiveButton("Close", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								listener.OnInterstitialClosed();
							}
						})
						.show();
			}
		});
	}
}
