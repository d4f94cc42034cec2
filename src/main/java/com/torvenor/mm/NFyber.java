package com.torvenor.mm;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.fyber.Fyber;

/**
 * Bridge from the game to Fyber's rewarded videos. Each video request ends in one
 * nativeFyberCallback with one of the e_Fyber_Video_ results below.
 */
public class NFyber implements Fyber.RequestCallback {
	static public final int FYBER_REQUEST_CODE = 8790;

	static public final int e_Fyber_Video_Finished = 0;
	static public final int e_Fyber_Video_Aborted = 1;
	static public final int e_Fyber_Video_Cancelled = 2;
	static public final int e_Fyber_Video_NotAvailable = 3;

	public void onCreate()
	{
		Log.i("Fyber", "Fyber onCreate");
	}

	public void onResume()
	{
		Log.i("Fyber", "Fyber onResume");
	}

	public void onPause()
	{
		Log.i("Fyber", "Fyber onPause");
	}

	public void SetUserID(String ID)
	{
		Fyber.setUserId(ID);
	}

	/**
	 * The answer arrives in onAdAvailable or onAdNotAvailable.
	 */
	public void ShowVideo()
	{
		Fyber.requestVideo(Marbles.GetInstance(), this);
	}

	@Override
	public void onAdAvailable(Intent intent)
	{
		Marbles.GetMarbles().PlayFyberVideo(intent, FYBER_REQUEST_CODE);
	}

	@Override
	public void onAdNotAvailable()
	{
		NNative.nativeFyberCallback(e_Fyber_Video_NotAvailable);
	}

	/**
	 * Marbles hands over every result; only FYBER_REQUEST_CODE is the video screen's.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != FYBER_REQUEST_CODE)
			return;

		if (resultCode != Activity.RESULT_OK)
			NNative.nativeFyberCallback(e_Fyber_Video_Cancelled);
		else if (Fyber.STATUS_FINISHED.equals(data.getStringExtra(Fyber.ENGAGEMENT_STATUS)))
			NNative.nativeFyberCallback(e_Fyber_Video_Finished);
		else
			NNative.nativeFyberCallback(e_Fyber_Video_Aborted);
	}
}
