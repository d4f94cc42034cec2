/*
 * Robolectric tests of the Google Play games calls, with the player given by the games.player
 * system property as id:name and achievements kept in shared preferences.
 */
package com.torvenor.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.google.android.gms.games.GamesAchievementsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NGooglePlusTest {
	/**
	 * Cleared so the player set for one test does not leak into the next.
	 */
	@After
	public void ClearPlayer() {
		System.clearProperty("games.player");
	}

	private static Marbles SignedIn() throws Exception {
		System.setProperty("games.player", "p1:Pat");
		Marbles marbles = Play.Start();
		Play.Call(marbles, "GP_Login");
		return marbles;
	}

	@Test
	public void SignInReconnectsUntilLogout() throws Exception {
		Marbles marbles = Play.Start();
		// Availability holds even with no player, while login then reports failure and leaves no
		// connection.
		assertEquals(true, Play.Call(marbles, "GP_Initialize"));
		Play.Call(marbles, "GP_Login");
		Play.AssertNative("nativeGooglePlusCallback(17, 0, )");
		assertEquals(false, Play.Call(marbles, "GP_GetHasToken"));

		marbles = SignedIn();
		Play.AssertNative("nativeGooglePlusCallback(17, 1, p1)");
		// Stopping disconnects; starting again reconnects the player who signed in.
		Play.Controller.pause().stop();
		assertEquals(false, Play.Call(marbles, "GP_GetHasToken"));
		Play.Controller.start();
		assertEquals(true, Play.Call(marbles, "GP_GetHasToken"));

		Play.Call(marbles, "GP_Logout");
		Play.AssertNative("nativeGooglePlusCallback(18, 1, )");
		// After logout a restart no longer reconnects.
		Play.Controller.stop().start();
		assertEquals(false, Play.Call(marbles, "GP_GetHasToken"));
		marbles = SignedIn();
		Play.Call(marbles, "GP_Unregister");
		Play.AssertNative("nativeGooglePlusCallback(19, 1, )");
		assertEquals(false, Play.Call(marbles, "GP_GetHasToken"));
	}

	@Test
	public void UserInfoOnlyWhenSignedIn() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "GP_GetUserInfo");
		Play.AssertNative("nativeGooglePlusCallback(20, 0, )");
		marbles = SignedIn();
		Play.Call(marbles, "GP_GetUserInfo");
		Play.AssertNative("nativeGooglePlusCallback(20, 1, {\"id\":\"p1\",\"name\":\"Pat\"})");
	}

	@Test
	public void AchievementsOnlyWhenSignedIn() throws Exception {
		Marbles marbles = Play.Start();
		// The achievement store: unlocked.<id> flags and steps.<id> counts.
		SharedPreferences kept = marbles.getSharedPreferences("com.google.android.gms.games", 0);
		Play.Call(marbles, "GP_UnlockAchievement", "first_win");
		Play.Call(marbles, "GP_IncrementAchievement", "marbles_100", "2");
		Play.Call(marbles, "GP_ShowAchievement");
		// Signed out, nothing is written and no screen is started.
		assertTrue(kept.getAll().isEmpty() && Play.Started.isEmpty());

		marbles = SignedIn();
		Play.Call(marbles, "GP_UnlockAchievement", "first_win");
		Play.Call(marbles, "GP_IncrementAchievement", "marbles_100", "2");
		Play.Call(marbles, "GP_IncrementAchievement", "marbles_100", "3");
		assertTrue(kept.getBoolean("unlocked.first_win", false));
		// Increments add up: 2 and 3 give 5.
		assertEquals(5, kept.getInt("steps.marbles_100", 0));
		Play.Call(marbles, "GP_ShowAchievement");
		assertEquals(GamesAchievementsActivity.class.getName(), Play.Started.get(0).getComponent().getClassName());
	}
}
