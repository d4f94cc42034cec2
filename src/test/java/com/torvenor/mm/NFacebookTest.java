/*
 * Robolectric tests of the Facebook calls Marbles exposes, checked through the native callbacks
 * they record. The fake account comes from system properties: facebook.user as id:name and
 * facebook.friends as comma-separated id:name pairs.
 */
package com.torvenor.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NFacebookTest {
	/**
	 * System properties last for the whole JVM, so they are cleared to keep one test's account out
	 * of the next.
	 */
	@After
	public void ClearAccount() {
		System.clearProperty("facebook.user");
		System.clearProperty("facebook.friends");
	}

	private static Marbles SignedIn() throws Exception {
		System.setProperty("facebook.user", "11:Ann");
		Marbles marbles = Play.Start();
		Play.Call(marbles, "FB_Login");
		return marbles;
	}

	@Test
	public void SignInIsKeptUntilLogout() throws Exception {
		Marbles marbles = Play.Start();
		// A fresh start has no kept login, and logging in with no user set reports failure with an
		// empty string.
		assertEquals(false, Play.Call(marbles, "FB_Initialize"));
		Play.Call(marbles, "FB_Login");
		Play.AssertNative("nativeFacebookCallback(10, 0, )");

		marbles = SignedIn();
		String strLogin = ShadowNNative.Calls.get(ShadowNNative.Calls.size() - 1);
		// The token is 36 characters of hex digits and dashes.
		assertTrue(strLogin, strLogin.matches("nativeFacebookCallback\\(10, 1, [-0-9a-f]{36}\\)"));
		assertEquals(true, Play.Call(marbles, "FB_GetHasToken"));
		// A new start restores the login kept from before, so FB_Initialize is now true.
		marbles = Play.Start();
		assertEquals(true, Play.Call(marbles, "FB_Initialize"));

		Play.Call(marbles, "FB_Logout");
		Play.AssertNative("nativeFacebookCallback(11, 1, )");
		assertEquals(false, Play.Call(marbles, "FB_GetHasToken"));
		marbles = SignedIn();
		Play.Call(marbles, "FB_Unregister");
		Play.AssertNative("nativeFacebookCallback(12, 1, )");
		assertEquals(false, Play.Call(marbles, "FB_GetHasToken"));
	}

	@Test
	public void UserFriendsAndInvite() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "FB_GetUserInfo");
		Play.Call(marbles, "FB_GetFriendInfo");
		Play.Call(marbles, "FB_Invite_Friend");
		Play.AssertNative("nativeFacebookCallback(13, 0, )");
		Play.AssertNative("nativeFacebookCallback(14, 0, )");
		Play.AssertNative("nativeFacebookCallback(15, 0, )");

		marbles = SignedIn();
		Play.Call(marbles, "FB_GetFriendInfo");
		// With no friends set the request still succeeds, reporting a count of 0.
		Play.AssertNative("nativeFacebookCallback(14, 1, 0)");
		// Set after sign-in and still used by the next friend request.
		System.setProperty("facebook.friends", "21:Bo,22:Cy");
		Play.Call(marbles, "FB_GetUserInfo");
		Play.AssertNative("nativeFacebookCallback(13, 1, {\"id\":\"11\",\"name\":\"Ann\"})");
		Play.Call(marbles, "FB_GetFriendInfo");
		// Each friend arrives with a picture URL built from its id and its index, before the
		// count.
		Play.AssertNative("nativeFBFriendInfoCallback(21, Bo, https://graph.facebook.com/21/picture, 0)");
		Play.AssertNative("nativeFBFriendInfoCallback(22, Cy, https://graph.facebook.com/22/picture, 1)");
		Play.AssertNative("nativeFacebookCallback(14, 1, 2)");
		Play.Call(marbles, "FB_Invite_Friend");
		String strInvite = ShadowNNative.Calls.get(ShadowNNative.Calls.size() - 1);
		assertTrue(strInvite, strInvite.matches("nativeFacebookCallback\\(15, 1, \\d+\\)"));
	}

	@Test
	public void FBUriReportsTheLaunchLink() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "FBUri");
		Play.AssertNative("nativeFacebookCallback(9, 0, )");
		// The view intent reaches the running activity as a new intent, whose data FBUri then
		// reports.
		Play.Controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("fb123://open?gift=7")));
		Play.Call(marbles, "FBUri");
		Play.AssertNative("nativeFacebookCallback(9, 1, fb123://open?gift=7)");
	}
}
