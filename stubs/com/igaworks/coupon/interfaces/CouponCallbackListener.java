// Stand-in for IgaWorks' coupon callback: told whether a coupon code was accepted.
package com.igaworks.coupon.interfaces;

import android.app.Dialog;

public interface CouponCallbackListener {
	void run(Dialog dialog, boolean result, String errorMsg);
}
