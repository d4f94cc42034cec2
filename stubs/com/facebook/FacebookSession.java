// Stand-in for the Facebook SDK, which is not served here: a sign-in service kept on this machine.
// The account is the one the system property facebook.user names ("id:name"), its friends those
// of facebook.friends ("id:name,id:name"). A login shows FacebookLoginActivity; the token made for
// it is kept in the app's preferences, so a later start finds it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class FacebookSession {
	public interface Callback {
		/** token is null when the login was cancelled. */
		void onLogin(String token);
	}

	static final String KEY_TOKEN = "facebook.token";
	static final String KEY_USER = "facebook.user";
	static final int REQUEST_LOGIN = 64206;

	private final Activity activity;
	private final Callback callback;
	private final SharedPreferences prefs;
	private String token;
	private String user;

	/** Restores the session from savedState, else from the login kept on this machine. */
	public FacebookSession(Activity activity, Bundle savedState, Callback callback) {
		this.activity = activity;
		this.callback = callback;
		prefs = activity.getSharedPreferences("com.facebook", 0);
		boolean saved = savedState != null && savedState.containsKey(KEY_TOKEN);
		token = saved ? savedState.getString(KEY_TOKEN) : prefs.getString(KEY_TOKEN, null);
		user = saved ? savedState.getString(KEY_USER) : prefs.getString(KEY_USER, null);
	}

	public boolean isOpened() {
		return token != null;
	}

	public void saveState(Bundle outState) {
		outState.putString(KEY_TOKEN, token);
		outState.putString(KEY_USER, user);
	}

	public void login() {
		activity.startActivityForResult(new Intent(activity, FacebookLoginActivity.class), REQUEST_LOGIN);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_LOGIN) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			user = data.getStringExtra(KEY_USER);
			token = UUID.randomUUID().toString();
			prefs.edit().putString(KEY_TOKEN, token).putString(KEY_USER, user).commit();
			callback.onLogin(token);
		} else {
			callback.onLogin(null);
		}
	}

	public void logout() {
		token = null;
		user = null;
		prefs.edit().clear().commit();
	}

	/** Takes back the app's permissions, which also signs the user out. */
	public void revokePermissions() {
		Log.i("Facebook", "permissions revoked for " + user);
		logout();
	}

	/** The signed-in user: {"id", "name"}; null when not signed in. */
	public JSONObject requestMe() throws JSONException {
		return isOpened() ? person(user) : null;
	}

	/** The user's friends, each {"id", "name", "picture"}; null when not signed in. */
	public JSONArray requestFriends() throws JSONException {
		if (!isOpened()) {
			return null;
		}
		JSONArray friends = new JSONArray();
		String list = System.getProperty("facebook.friends", "");
		for (String friend : list.split(",")) {
			if (!friend.isEmpty()) {
				JSONObject person = person(friend);
				friends.put(person.put("picture", "https://graph.facebook.com/" + person.getString("id") + "/picture"));
			}
		}
		return friends;
	}

	/** Sends an app request to the user's friends and gives its ID; null when not signed in. */
	public String sendAppRequest(String message) {
		if (!isOpened()) {
			return null;
		}
		String requestId = Long.toString(System.currentTimeMillis());
		Log.i("Facebook", "app request " + requestId + ": " + message);
		return requestId;
	}

	private static JSONObject person(String idAndName) throws JSONException {
		String[] parts = idAndName.split(":", 2);
		return new JSONObject().put("id", parts[0]).put("name", parts.length > 1 ? parts[1] : "");
	}
}
