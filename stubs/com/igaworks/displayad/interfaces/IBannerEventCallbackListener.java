// Stand-in for IgaWorks' banner listener.
package com.igaworks.displayad.interfaces;

import com.igaworks.displayad.common.DAErrorCode;

public interface IBannerEventCallbackListener {
	void OnBannerAdReceiveSuccess();

	void OnBannerAdReceiveFailed(DAErrorCode errorCode);
}
