package com.torvenor.mm;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.FacebookSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge from the game to Facebook. Each request is answered through nativeFacebookCallback with
 * its own e_ code from NNative, iParam 1 for success and 0 for failure, and its data as strData.
 */
public class NFacebook implements FacebookSession.Callback {
	private FacebookSession m_Session;

	/**
	 * Takes over the session of the activity before, from savedInstanceState, else the login kept
	 * on the device.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		m_Session = new FacebookSession(Marbles.GetInstance(), savedInstanceState, this);
	}

	public void onResume()
	{
		Log.i("Facebook", "Facebook onResume");
	}

	public void onPause()
	{
		Log.i("Facebook", "Facebook onPause");
	}

	public void onStart()
	{
		Log.i("Facebook", "Facebook onStart");
	}

	public void onStop()
	{
		Log.i("Facebook", "Facebook onStop");
	}

	public void onSaveInstanceState(Bundle outState)
	{
		m_Session.saveState(outState);
	}

	/**
	 * Every result is handed to the SDK, which takes the one of its login screen.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		m_Session.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * True when a login kept from before was restored in onCreate.
	 */
	public boolean Initialize()
	{
		return m_Session.isOpened();
	}

	public boolean GetHasToken()
	{
		return m_Session.isOpened();
	}

	/**
	 * The login screen's answer arrives in onLogin.
	 */
	public void Login()
	{
		m_Session.login();
	}

	@Override
	public void onLogin(String token)
	{
		Log.i("Facebook", "Facebook Login : " + (token != null));
		Report(NNative.e_Facebook_Account_LogIn, token);
	}

	public void Logout()
	{
		m_Session.logout();
		Report(NNative.e_Facebook_Account_LogOut, "");
	}

	public void Unregister()
	{
		m_Session.revokePermissions();
		Report(NNative.e_Facebook_Account_Unregister, "");
	}

	public void GetUserInfo()
	{
		try {
			JSONObject User = m_Session.requestMe();
			Report(NNative.e_Facebook_Account_GetUserInfo, User == null ? null : User.toString());
		} catch (JSONException e) {
			Report(NNative.e_Facebook_Account_GetUserInfo, null);
		}
	}

	/**
	 * Sends each friend through nativeFBFriendInfoCallback with its index, then the count.
	 */
	public void GetFriendInfo()
	{
		try {
			JSONArray Friends = m_Session.requestFriends();
			if (Friends == null) {
				Report(NNative.e_Facebook_Get_Friend_Info, null);
				return;
			}
			for (int i = 0; i < Friends.length(); i++) {
				JSONObject Friend = Friends.getJSONObject(i);
				NNative.nativeFBFriendInfoCallback(Friend.getString("id"), Friend.getString("name"),
						Friend.getString("picture"), i);
			}
			Report(NNative.e_Facebook_Get_Friend_Info, String.valueOf(Friends.length()));
		} catch (JSONException e) {
			Report(NNative.e_Facebook_Get_Friend_Info, null);
		}
	}

	public void InviteFriend()
	{
		String strRequestID = m_Session.sendAppRequest(
				Marbles.GetInstance().getString(R.string.app_name));
		Report(NNative.e_Facebook_Invite_Friend, strRequestID);
	}

	/**
	 * Reports the data URI that Marbles was started or reached with, under e_Facebook_Initialize;
	 * 0 and "" when there is none.
	 */
	public void GetFBUri(Context context, Intent intent)
	{
		Uri data = intent == null ? null : intent.getData();
		Report(NNative.e_Facebook_Initialize, data == null ? null : data.toString());
	}

	/**
	 * strData null is a failure, reported as 0 and "".
	 */
	private void Report(int eResult, String strData)
	{
		if (strData == null)
			NNative.nativeFacebookCallback(eResult, 0, "");
		else
			NNative.nativeFacebookCallback(eResult, 1, strData);
	}
}
