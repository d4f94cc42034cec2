package com.torvenor.mm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge from the game to Google Play games. Requests are answered through
 * nativeGooglePlusCallback with their own e_ code from NNative, iParam 1 for success and 0 for
 * failure. The achievement calls report nothing and do nothing while no player is signed in.
 */
public class NGooglePlus implements GamesClient.Listener {
	static public final int REQUEST_ACHIEVEMENTS = 5001;

	private GamesClient m_Games;

	public void onCreate(Bundle savedInstanceState)
	{
		m_Games = new GamesClient(Marbles.GetInstance(), this);
	}

	/**
	 * Connects again a player who signed in before.
	 */
	public void onStart()
	{
		m_Games.reconnect();
	}

	public void onStop()
	{
		m_Games.disconnect();
	}

	/**
	 * The player is kept by the games service, so nothing more is saved with the activity.
	 */
	public void onSaveInstanceState(Bundle outState)
	{
		Log.i("GooglePlus", "GooglePlus onSaveInstanceState");
	}

	/**
	 * Every result is handed to the games service, which takes the one of its sign-in screen.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		m_Games.onActivityResult(requestCode, resultCode, data);
	}

	public boolean Initialize()
	{
		return GamesClient.isAvailable(Marbles.getContext());
	}

	public boolean GetHasToken()
	{
		return m_Games.isConnected();
	}

	/**
	 * The sign-in screen's answer arrives in onSignIn.
	 */
	public void Login()
	{
		m_Games.signIn();
	}

	@Override
	public void onSignIn(boolean bSignedIn)
	{
		JSONObject Player = CurrentPlayer();
		if (Player == null)
			NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_LogIn, 0, "");
		else
			NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_LogIn, 1, Player.optString("id"));
	}

	public void Logout()
	{
		m_Games.signOut();
		NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_LogOut, 1, "");
	}

	public void Unregister()
	{
		m_Games.revokeAccess();
		NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_Unregister, 1, "");
	}

	public void GetUserInfo()
	{
		JSONObject Player = CurrentPlayer();
		if (Player == null)
			NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_GetUserInfo, 0, "");
		else
			NNative.nativeGooglePlusCallback(NNative.e_GooglePlus_Account_GetUserInfo, 1, Player.toString());
	}

	/**
	 * The signed-in player's JSON (id, name); null when no player is signed in.
	 */
	private JSONObject CurrentPlayer()
	{
		try {
			return m_Games.getCurrentPlayer();
		} catch (JSONException e) {
			Log.i("GooglePlus", "GooglePlus CurrentPlayer : " + e);
			return null;
		}
	}

	public void UnlockAchievement(String ID)
	{
		if (m_Games.isConnected())
			m_Games.unlockAchievement(ID);
	}

	public void IncrementAchievement(String ID, int iCount)
	{
		if (m_Games.isConnected())
			m_Games.incrementAchievement(ID, iCount);
	}

	public void ShowAchievement()
	{
		if (m_Games.isConnected())
			Marbles.GetInstance().startActivityForResult(m_Games.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
	}
}
