package com.InApp;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.Billing;
import com.torvenor.mm.Marbles;
import com.torvenor.mm.NNative;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * In-app purchases through Google Play billing. Each purchase ends in one nativeMarblesCallback
 * with NMarbles_Event_InApp: the purchase data and 0 (OK) when the purchase is paid and signed by
 * the public key that Initialize took, else the product ID and the billing response code.
 */
public class NGoogleInApp {
	private String m_strPublicKey;
	private Billing m_Billing;
	private String m_strProductID;

	/**
	 * Keeps the base64 public key and sets billing up.
	 */
	public void Initialize(String strPublicKey)
	{
		m_strPublicKey = strPublicKey;
		Billing billing = new Billing(Marbles.GetInstance());
		m_Billing = billing.isBillingSupported() ? billing : null;
		Log.i("InApp", "InApp Initialize : " + (m_Billing != null));
	}

	/**
	 * Starts the purchase screen for result; its answer arrives in ActivityResult.
	 */
	public void Purchase(String strProductID)
	{
		m_strProductID = strProductID;
		if (m_Billing == null) {
			Report(strProductID, Billing.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
			return;
		}
		Marbles.GetInstance().startActivityForResult(m_Billing.getBuyIntent(strProductID),
				Marbles.eNMarbles_Result_Code_InApp_Google);
	}

	public void ActivityResult(int requestCode, int resultCode, Intent data)
	{
		int iResponse = data == null ? Billing.BILLING_RESPONSE_RESULT_ERROR
				: data.getIntExtra(Billing.RESPONSE_CODE, Billing.BILLING_RESPONSE_RESULT_ERROR);

		if (resultCode == Activity.RESULT_OK && iResponse == Billing.BILLING_RESPONSE_RESULT_OK) {
			String strData = data.getStringExtra(Billing.INAPP_PURCHASE_DATA);
			if (Verify(strData, data.getStringExtra(Billing.INAPP_DATA_SIGNATURE))) {
				Report(strData, Billing.BILLING_RESPONSE_RESULT_OK);
				return;
			}
			Log.i("InApp", "InApp signature does not match : " + m_strProductID);
			iResponse = Billing.BILLING_RESPONSE_RESULT_ERROR;
		}
		Report(m_strProductID, iResponse);
	}

	/**
	 * True when strSignature is the SHA1withRSA signature of strData by the public key.
	 */
	private boolean Verify(String strData, String strSignature)
	{
		try {
			PublicKey Key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(m_strPublicKey, Base64.DEFAULT)));
			Signature Verifier = Signature.getInstance("SHA1withRSA");
			Verifier.initVerify(Key);
			Verifier.update(strData.getBytes("UTF-8"));
			return Verifier.verify(Base64.decode(strSignature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.i("InApp", "InApp Verify : " + e);
			return false;
		}
	}

	private void Report(String strData, int iResponse)
	{
		NNative.nativeMarblesCallback(Marbles.NMarbles_Event_InApp, strData, iResponse);
	}
}
