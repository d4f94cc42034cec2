/*
 * Robolectric tests of purchases through NGoogleInApp: an unpaid purchase, paid ones checked
 * against a fresh RSA key, and a purchase made before InitInApp.
 */
package com.torvenor.mm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.Billing;
import com.android.vending.billing.PurchaseActivity;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NGoogleInAppTest {
	@Test
	public void PurchaseIsUnpaid() throws Exception {
		Marbles marbles = Play.Start();
		// The purchase screen answers unpaid here, so the key is never decoded and any string
		// does.
		Play.Call(marbles, "InitInApp", "unused-key");
		Play.Call(marbles, "InAppPurchase", "gold");
		assertEquals(PurchaseActivity.class.getName(), Play.Started.get(0).getComponent().getClassName());
		Play.AssertNative("nativeMarblesCallback(3, gold, " + Billing.BILLING_RESPONSE_RESULT_USER_CANCELED + ")");
	}

	/** Answers the purchase screen as paid, with strData signed by key; this only a test does. */
	private static void Paid(Marbles marbles, String strData, KeyPair key) throws Exception {
		NNative.InAppPurchase("gold");
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult request = shadowOf(marbles).getNextStartedActivityForResult();
		// The screen is started under eNMarbles_Result_Code_InApp_Google, the code
		// NGoogleInApp.Purchase passes.
		assertEquals(Marbles.eNMarbles_Result_Code_InApp_Google, request.requestCode);
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(key.getPrivate());
		signer.update(strData.getBytes("UTF-8"));
		// The purchase data is always the gold JSON while the signature covers strData, so only a
		// strData equal to it verifies; NO_WRAP output is read back by Base64.DEFAULT.
		shadowOf(marbles).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
				.putExtra(Billing.RESPONSE_CODE, Billing.BILLING_RESPONSE_RESULT_OK)
				.putExtra(Billing.INAPP_PURCHASE_DATA, "{\"productId\":\"gold\"}")
				.putExtra(Billing.INAPP_DATA_SIGNATURE, Base64.encodeToString(signer.sign(), Base64.NO_WRAP)));
	}

	@Test
	public void PaidPurchaseCountsOnlyWithItsSignature() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 2048-bit key each run; its X.509 encoding in base64 is the form Verify decodes.
		generator.initialize(2048);
		KeyPair key = generator.generateKeyPair();
		Marbles marbles = Play.Start();
		Play.Call(marbles, "InitInApp", Base64.encodeToString(key.getPublic().getEncoded(), Base64.NO_WRAP));
		Paid(marbles, "{\"productId\":\"gold\"}", key);
		Play.AssertNative("nativeMarblesCallback(3, {\"productId\":\"gold\"}, 0)");
		Paid(marbles, "{\"productId\":\"silver\"}", key);
		// The silver signature does not match the gold data, so the result falls back to ERROR
		// with the stored product ID.
		Play.AssertNative("nativeMarblesCallback(3, gold, " + Billing.BILLING_RESPONSE_RESULT_ERROR + ")");
	}

	@Test
	public void PurchaseBeforeInitFails() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "InAppPurchase", "gold");
		// Without InitInApp there is no billing, so the purchase fails at once with
		// BILLING_UNAVAILABLE.
		Play.AssertNative("nativeMarblesCallback(3, gold, " + Billing.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE + ")");
	}
}
