// Stand-in for the Google Play games service, which is not served here. The player is the one the
// system property games.player names ("id:name"); without it sign-in fails. Sign-in shows
// GamesSignInActivity. The signed-in player and the achievements (unlocked, steps) are kept in the
// app's preferences on this machine.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GamesClient {
	public interface Listener {
		void onSignIn(boolean signedIn);
	}

	static final String KEY_PLAYER = "games.player";
	static final int REQUEST_SIGN_IN = 9001;

	private final Activity activity;
	private final Listener listener;
	private final SharedPreferences prefs;
	private String player;

	public GamesClient(Activity activity, Listener listener) {
		this.activity = activity;
		this.listener = listener;
		prefs = activity.getSharedPreferences("com.google.android.gms.games", 0);
	}

	/** Whether the games service, its sign-in screen, is installed. */
	public static boolean isAvailable(Context context) {
		Intent signIn = new Intent(context, GamesSignInActivity.class);
		return context.getPackageManager().resolveActivity(signIn, 0) != null;
	}

	public void signIn() {
		activity.startActivityForResult(new Intent(activity, GamesSignInActivity.class), REQUEST_SIGN_IN);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SIGN_IN) {
			return;
		}
		player = resultCode == Activity.RESULT_OK ? data.getStringExtra(KEY_PLAYER) : null;
		prefs.edit().putString(KEY_PLAYER, player).commit();
		listener.onSignIn(player != null);
	}

	/** Connects again the player who signed in before, without the sign-in screen. */
	public void reconnect() {
		player = prefs.getString(KEY_PLAYER, null);
	}

	public void disconnect() {
		player = null;
	}

	public void signOut() {
		player = null;
		prefs.edit().remove(KEY_PLAYER).commit();
	}

	/** Takes back the game's access: signs out and forgets the player's achievements. */
	public void revokeAccess() {
		player = null;
		prefs.edit().clear().commit();
	}

	public boolean isConnected() {
		return player != null;
	}

	/** The player: {"id", "name"}; null when not connected. */
	public JSONObject getCurrentPlayer() throws JSONException {
		if (player == null) {
			return null;
		}
		String[] parts = player.split(":", 2);
		return new JSONObject().put("id", parts[0]).put("name", parts.length > 1 ? parts[1] : "");
	}

	public void unlockAchievement(String id) {
		prefs.edit().putBoolean("unlocked." + id, true).commit();
	}

	public void incrementAchievement(String id, int steps) {
		prefs.edit().putInt("steps." + id, prefs.getInt("steps." + id, 0) + steps).commit();
	}

	public Intent getAchievementsIntent() {
		return new Intent(activity, GamesAchievementsActivity.class);
	}
}
