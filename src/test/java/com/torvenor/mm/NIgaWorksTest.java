/*
 * These tests launch Marbles under Robolectric through Play, call its methods by name as the game
 * would, and check how the IgaWorks ad, analytics, coupon and LiveOps calls play out. They check
 * what the IgaWorks classes logged under their tags, the latest toast and dialog, and the native
 * callbacks that ShadowNNative recorded. Each test first calls Play.Start, which clears the native
 * call record, so a test sees only the callbacks its own calls caused.
 */
package com.torvenor.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NIgaWorksTest {
	@Test
	public void AnalyticsReachAdbrix() throws Exception {
		// Play.Call looks up the name first among NNative's static methods, then among Marbles'
		// methods, matching by argument count, and turns each string into an int or boolean where
		// the parameter asks for one.
		Marbles marbles = Play.Start();
		Play.Call(marbles, "IgaNewUserFunnel", "tutorial");
		Play.Call(marbles, "IgaInAppActivities", "stage 3");
		Play.Call(marbles, "IgaInAppPurchase", "gold");
		Play.Call(marbles, "IgaCustomCohort", "vip");
		Play.Call(marbles, "IgaSetUserID", "user7");
		Play.AssertLogged("IgawAdbrix", "firstTimeExperience tutorial");
		Play.AssertLogged("IgawAdbrix", "retention stage 3");
		Play.AssertLogged("IgawAdbrix", "buy gold");
		Play.AssertLogged("IgawAdbrix", "setCustomCohort vip");
		Play.AssertLogged("IgawCommon", "setUserId user7");
		assertEquals("user7", Marbles.GetIgaWorks().GetUserID());
	}

	@Test
	public void AdsReachTheirListeners() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "ShowBannerAd", "spot1");
		// Starting the banner writes the spot key into the banner view, so the view's text shows
		// which spot is running.
		assertEquals("spot1", Marbles.GetIgaWorks().GetBannerView().getText().toString());
		// The success callback is posted on the main looper, but Play.Call idles that looper
		// before it returns, so the listener's toast is already shown here.
		assertEquals("OnBannerAdReceiveSuccess", ShadowToast.getTextOfLatestToast());
		// Pausing through the controller must pass the same spot key that ShowBannerAd started to
		// pauseBannerAd.
		Play.Controller.pause();
		Play.AssertLogged("IgawDisplayAd", "pauseBannerAd spot1");
		Play.Controller.resume();
		Play.AssertLogged("IgawDisplayAd", "resumeBannerAd spot1");

		Play.Call(marbles, "ShowInterstitialAd", "inter1");
		assertEquals("OnInterstitialReceiveSuccess", ShadowToast.getTextOfLatestToast());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog's button click is handed to its listener through the main looper, so the
		// looper is idled before the closing toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("OnInterstitialClosed", ShadowToast.getTextOfLatestToast());

		Play.Call(marbles, "ShowCrossPromotion", "space1");
		Play.AssertLogged("IgawPromotion", "showAD space1");
	}

	/**
	 * Fills in and confirms the dialog that the latest ShowCoupon opened; idling afterwards lets
	 * the coupon listener run before the test checks for callbacks.
	 */
	private static void EnterCoupon(String strCode) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(strCode);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void CouponCountsOnlyAnAcceptedCode() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "ShowCoupon", "1");
		EnterCoupon("");
		// An empty code is refused, so Marbles must not report a coupon to native code.
		assertFalse(ShadowNNative.Calls.contains("nativeIgaWorksCallback()"));
		Play.Call(marbles, "ShowCoupon", "0");
		EnterCoupon("SPRING24");
		Play.AssertNative("nativeIgaWorksCallback()");
		Play.AssertLogged("IgawAdbrix", "firstTimeExperience Use Coupon");
		Play.AssertLogged("IgawAdbrix", "retention Use Coupon");
	}

	@Test
	public void LiveOpsPushesAndFinish() throws Exception {
		Marbles marbles = Play.Start();
		Play.AssertLogged("IgawLiveOps", "onNewIntent " + marbles.getIntent());
		Play.Call(marbles, "ClientNormalPush", "60", "3", "Come back");
		// The logged order differs from the call order: the call passes 60, 3, "Come back", and
		// the log reads "60 Come back 3".
		Play.AssertLogged("IgawLiveOps", "setNormalClientPushEvent 60 Come back 3");
		Play.Call(marbles, "ClientBigPush", "90", "4", "text", "title", "big", "summary");
		Play.AssertLogged("IgawLiveOps", "setBigTextClientPushEvent 90 text title big summary 4");
		Play.Call(marbles, "SetIsPush", "0");
		Play.AssertLogged("IgawLiveOps", "enableService false");
		Play.Call(marbles, "SetIsPush", "1");
		Play.AssertLogged("IgawLiveOps", "enableService true");
		Marbles.GetIgaWorks().TargetPush();
		// TargetPush is called directly rather than through Play.Call, and exactly one
		// setTargetingData message must result.
		assertEquals(1, org.robolectric.shadows.ShadowLog.getLogsForTag("IgawLiveOps").stream()
				.filter(l -> l.msg.startsWith("setTargetingData ")).count());

		Play.Call(marbles, "ShowBannerAd", "spot2");
		Play.Call(marbles, "FinishedIga");
		Play.AssertLogged("IgawDisplayAd", "stopBannerAd");
		Play.AssertLogged("IgawDisplayAd", "destroy");
		// stopBannerAd clears the text of the view it was given, so the view that Marbles holds is
		// left empty after FinishedIga.
		assertEquals("", Marbles.GetIgaWorks().GetBannerView().getText().toString());
	}

	@Test
	public void LifecycleStartsAndEndsSessions() throws Exception {
		Play.Start();
		Play.AssertLogged("IgawCommon", "startSession Marbles");
		Play.Controller.pause();
		Play.AssertLogged("IgawCommon", "endSession");
		Play.Controller.stop().destroy();
		Play.AssertLogged("IgawDisplayAd", "stopBannerAd");
	}
}
