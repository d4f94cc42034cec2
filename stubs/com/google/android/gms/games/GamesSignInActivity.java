// Stand-in for the Google Play games sign-in screen: it signs in the player that the system
// property games.player names ("id:name"); without it sign-in fails.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GamesSignInActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String player = System.getProperty(GamesClient.KEY_PLAYER);
		if (player != null && !player.isEmpty()) {
			setResult(RESULT_OK, new Intent().putExtra(GamesClient.KEY_PLAYER, player));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
