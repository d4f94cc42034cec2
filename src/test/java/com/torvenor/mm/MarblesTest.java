/*
 * Robolectric tests that start Marbles with Play.Start, call its methods by name through Play.Call
 * with string arguments, and check three kinds of result: native calls recorded in
 * ShadowNNative.Calls, intents in Play.Started, and the state of Android shadows such as
 * broadcasts, dialogs, alarms and notifications. Where a step posts work, the main looper is idled
 * before the assert.
 */
package com.torvenor.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MarblesTest {
	/**
	 * Counts the INSTALL_SHORTCUT broadcasts the application has sent so far; a matching intent
	 * adds 1 and any other action adds 0.
	 */
	private static int Shortcuts() {
		Application app = RuntimeEnvironment.getApplication();
		int iCount = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents())
			iCount += "com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction()) ? 1 : 0;
		return iCount;
	}

	@Test
	public void StartReportsCountryIdsAndAddsShortcutOnce() throws Exception {
		Play.Start();
		Play.AssertNative("nativeMarblesCallback(2, US, 0)");
		assertTrue(ShadowNNative.Calls.stream().anyMatch(c -> c.startsWith("nativeMarblesCallback(5, ")));
		assertTrue(ShadowNNative.Calls.stream().anyMatch(c -> c.startsWith("nativeDeviceIDCallback(")));
		// A second start still leaves one shortcut broadcast, so a later start must not send
		// another.
		assertEquals(1, Shortcuts());
		Play.Start();
		assertEquals(1, Shortcuts());
	}

	@Test
	public void WebViewScalesLoadsClosesAndLeaves() throws Exception {
		Marbles marbles = Play.Start();
		// The asserts expect 60 and 300 to become a tenth and a half of the screen width, and 96
		// and 480 a tenth and a half of its height, so positions map as if from a 600 by 960 space
		// scaled to the screen.
		Play.Call(marbles, "ShowWebView", "60", "96", "300", "480");
		DisplayMetrics dm = marbles.getResources().getDisplayMetrics();
		WebView web = (WebView) Play.Get(marbles, "m_webView");
		FrameLayout layer = (FrameLayout) web.getParent();
		assertEquals(dm.widthPixels / 10, layer.getPaddingLeft());
		assertEquals(dm.heightPixels / 10, layer.getPaddingTop());
		assertEquals(dm.widthPixels / 2, web.getLayoutParams().width);
		assertEquals(dm.heightPixels / 2, web.getLayoutParams().height);
		Button close = (Button) Play.Get(marbles, "m_CloseBtn");
		// The close button stays invisible until a page is loaded; UpdateURL below makes it
		// visible.
		assertEquals(View.INVISIBLE, close.getVisibility());

		Play.Call(marbles, "UpdateURL", "http://localhost/page");
		assertEquals("http://localhost/page", shadowOf(web).getLastLoadedUrl());
		Play.AssertNative("nativeMarblesCallback(0, http://localhost/page, 0)");
		assertEquals(View.VISIBLE, close.getVisibility());

		// A press alone reports nothing; the close report comes only with the ACTION_UP of the
		// touch.
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertFalse(ShadowNNative.Calls.contains("nativeMarblesCallback(1, null, 0)"));
		close.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		Play.AssertNative("nativeMarblesCallback(1, null, 0)");

		// Returning true keeps the link out of the web view; an activity is started with the link
		// as its data instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost/next"));
		assertEquals("http://localhost/next", shadowOf(marbles).getNextStartedActivity().getDataString());

		Play.Call(marbles, "RemoveWebView");
		assertEquals(0, layer.getChildCount());
	}

	@Test
	public void OpenUrlAndSendEmailStartTheirIntents() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "openURL", "http://localhost/");
		// Play.Started holds what the last call started: get(0) is the view intent here, and after
		// SendEmail it is the mail intent.
		assertEquals(Intent.ACTION_VIEW, Play.Started.get(0).getAction());
		assertEquals("http://localhost/", Play.Started.get(0).getDataString());
		Play.Call(marbles, "SendEmail", "me@localhost");
		Intent mail = Play.Started.get(0);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("me@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void MessageBoxReportsItsButtons() throws Exception {
		Marbles marbles = Play.Start();
		// Id 7 comes back in the callback; the second argument 1 gives the box two buttons, while
		// 0 below hides the negative one.
		Play.Call(marbles, "CreateMessageBox", "7", "1", "Title", "Sure?", "Yes", "No");
		AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Sure?", shadowOf(box).getMessage());
		box.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs the work the click posted, so the native call is recorded before it is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		Play.AssertNative("nativeMessageBoxCallback(7, " + NMessageBox.NIDCANCEL + ")");

		Play.Call(marbles, "CreateMessageBox", "8", "0", "Title", "Done", "OK", "Cancel");
		box = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, box.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Play.AssertNative("nativeMessageBoxCallback(8, " + NMessageBox.NIDOK + ")");
	}

	@Test
	public void ClipboardToastIndicatorAndBlackView() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "CopyString2ClipBoard", "code 42");
		ClipboardManager clip = (ClipboardManager) marbles.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("code 42", clip.getPrimaryClip().getItemAt(0).getText().toString());

		Play.Call(marbles, "ShowToast", "first");
		Play.Call(marbles, "ShowToast", "second");
		assertEquals("second", Play.Text(ShadowToast.getLatestToast().getView()));

		Play.Call(marbles, "StartIndicator");
		// The indicator's own flag and the shown dialog must agree; StopIndicator dismisses that
		// same dialog.
		assertTrue(Marbles.GetIndicator().IsShowing() && ShadowDialog.getLatestDialog().isShowing());
		Play.Call(marbles, "StopIndicator");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		FrameLayout black = (FrameLayout) Play.Get(marbles, "m_BlackLayout");
		Play.Call(marbles, "ShowBlackView");
		assertEquals(1, black.getChildCount());
		Play.Call(marbles, "RemoveBlackView");
		assertEquals(0, black.getChildCount());
	}

	@Test
	public void RestartAppSetsAlarmAndKillsProcess() throws Exception {
		Marbles marbles = Play.Start();
		// The shadow clock does not move by itself, so the alarm must fall exactly 3000 ms after
		// this reading.
		long lNow = ShadowSystem.currentTimeMillis();
		Play.Call(marbles, "RestartApp");
		ShadowAlarmManager alarms = shadowOf((AlarmManager) marbles.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC, alarm.type);
		assertEquals(lNow + 3000, alarm.triggerAtTime);
		assertTrue(marbles.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void XSellPopupTriesPackageThenDeeplinkThenUrl() throws Exception {
		Marbles marbles = Play.Start();
		// A package name matching this app starts Marbles itself by component.
		Play.Call(marbles, "On6WavesXSellPopup", "http://localhost/x", "com.torvenor.mm");
		assertEquals(Marbles.class.getName(), Play.Started.get(0).getComponent().getClassName());
		// Any other second argument is started as a deep link with that value as data; if it is
		// empty the URL is opened, and with both empty nothing starts.
		Play.Call(marbles, "On6WavesXSellPopup", "http://localhost/x", "other://open");
		assertEquals("other://open", Play.Started.get(0).getDataString());
		Play.Call(marbles, "On6WavesXSellPopup", "http://localhost/x", "");
		assertEquals("http://localhost/x", Play.Started.get(0).getDataString());
		Play.Call(marbles, "On6WavesXSellPopup", "", "");
		assertTrue(Play.Started.isEmpty());
	}

	@Test
	public void OtherAudioPlayingFollowsMusic() throws Exception {
		Marbles marbles = Play.Start();
		// Play.Call returns the method's boxed result, so it is compared with a Boolean; music
		// active in AudioManager turns the answer true.
		assertEquals(false, Play.Call(marbles, "GetOtherAudioPlaying"));
		shadowOf((AudioManager) marbles.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
		assertEquals(true, Play.Call(marbles, "GetOtherAudioPlaying"));
	}

	/**
	 * Reads the notification under NOTIFICATION_ID; each post uses that same id and replaces the
	 * one before.
	 */
	private static void AssertNotification(Marbles marbles, String strTitle, String strMessage) {
		NotificationManager nm = (NotificationManager) marbles.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(Marbles.NOTIFICATION_ID);
		assertNotNull(notification);
		assertEquals(strTitle, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(strMessage, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	@Test
	public void NotificationsPostTitleAndMessage() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "notificationWithColorFont", "Color", "plain");
		AssertNotification(marbles, "Color", "plain");
		Play.Call(marbles, "notificationWithBigText", "Big", "long text");
		AssertNotification(marbles, "Big", "long text");

		// The image is a file URI to the project's icon, resolved from the directory the tests run
		// in.
		String strImage = "file://" + new File("src/main/res/drawable/icon.png").getAbsolutePath();
		Play.Call(marbles, "notificationWithBigPicture", "Picture", "with image", strImage);
		NotificationManager nm = (NotificationManager) marbles.getSystemService(Context.NOTIFICATION_SERVICE);
		// The picture notification appears later than the call, so this polls at most 100 rounds
		// of 50 ms, about 5 s, idling the main looper each round; String.valueOf turns a missing
		// title into the text null instead of throwing.
		for (int i = 0; i < 100 && !"Picture".equals(String.valueOf(shadowOf(nm).getNotification(
				Marbles.NOTIFICATION_ID).extras.getCharSequence(Notification.EXTRA_TITLE))); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		AssertNotification(marbles, "Picture", "with image");
	}

	@Test
	public void CallStateReachesNative() throws Exception {
		Marbles marbles = Play.Start();
		TelephonyManager tm = (TelephonyManager) marbles.getSystemService(Context.TELEPHONY_SERVICE);
		// Setting the shadow call state notifies the registered listener; after idling,
		// CallCheck's report carries the number and CALL_STATE_RINGING.
		shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING, "0101");
		shadowOf(Looper.getMainLooper()).idle();
		Play.AssertNative("nativeMarblesCallback(6, 0101, " + TelephonyManager.CALL_STATE_RINGING + ")");
	}
}
