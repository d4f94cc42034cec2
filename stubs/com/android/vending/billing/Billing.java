// Stand-in for Google Play billing, which is not served here. There is no store: its purchase
// screen, PurchaseActivity, answers every purchase unpaid (cancelled by the user).
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;

public class Billing {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
	static final String PRODUCT_ID = "productId";

	private final Context context;

	public Billing(Context context) {
		this.context = context;
	}

	/** Whether the store, its purchase screen, is installed. */
	public boolean isBillingSupported() {
		return context.getPackageManager().resolveActivity(getBuyIntent(""), 0) != null;
	}

	/** The purchase screen for productId. */
	public Intent getBuyIntent(String productId) {
		return new Intent(context, PurchaseActivity.class).putExtra(PRODUCT_ID, productId);
	}
}
