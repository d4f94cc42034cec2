// Stand-in for IgaWorks' interstitial listener.
package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

/**
 * Declares the three interstitial callbacks.
 */
public interface IInterstitialEventCallbackListener {
	void OnInterstitialReceiveSuccess();

	void OnInterstitialReceiveFailed(DAErrorCode errorCode);

	void OnInterstitialClosed();
}
