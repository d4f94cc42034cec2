// Stand-in for the Google Play purchase screen. There is no store here, so every purchase is
// answered unpaid: cancelled by the user.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class PurchaseActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("Billing", "purchase of " + getIntent().getStringExtra(Billing.PRODUCT_ID) + " not paid");
		setResult(RESULT_CANCELED, new Intent().putExtra(Billing.RESPONSE_CODE,
				Billing.BILLING_RESPONSE_RESULT_USER_CANCELED));
		finish();
	}
}
