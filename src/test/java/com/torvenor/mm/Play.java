package com.torvenor.mm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches Marbles as Android would, then plays the game's part. Each line of the file
 * named by -Dplay is one call the game makes: its name, then its arguments, split at spaces, with
 * "double quotes" around an argument that holds spaces; # starts a comment line. A name is an
 * NNative static method, or else a method of the running Marbles. After each call Play does
 * Android's part (a page the web view loads finishes, an activity started for result runs and its
 * result goes back to Marbles) and prints what the player would now see.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	private static int s_iToasts;
	private static Dialog s_Dialog;
	private static boolean s_bDialogShowing;
	private static Notification s_Notification;
	private static String s_strPageFinished;
	/** The intents that the last Call started. */
	public static final List<Intent> Started = new ArrayList<>();
	/** The controller of the Marbles that Start launched. */
	public static ActivityController<Marbles> Controller;

	@Test
	public void Run() throws Exception {
		String strFile = System.getProperty("play");
		if (strFile == null)
			return;
		ShadowLog.stream = System.out;
		Marbles marbles = Start();
		for (String strLine : Files.readAllLines(Paths.get(strFile))) {
			List<String> Words = new ArrayList<>();
			Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(strLine);
			while (m.find())
				Words.add(m.group(1) != null ? m.group(1) : m.group(2));
			if (Words.isEmpty() || Words.get(0).startsWith("#"))
				continue;
			System.out.println("> " + strLine.trim());
			Call(marbles, Words.get(0), Words.subList(1, Words.size()).toArray(new String[0]));
		}
	}

	/** Launches Marbles, with a new record of native calls. */
	public static Marbles Start() throws Exception {
		ShadowNNative.Calls.clear();
		s_iToasts = 0;
		s_Dialog = null;
		s_Notification = null;
		s_strPageFinished = null;
		Controller = Robolectric.buildActivity(Marbles.class).setup();
		Settle(Controller.get());
		return Controller.get();
	}

	/** Fails unless native code received strCall, as ShadowNNative prints it. */
	public static void AssertNative(String strCall) {
		assertTrue(ShadowNNative.Calls.toString(), ShadowNNative.Calls.contains(strCall));
	}

	/** Fails unless strMessage was logged under strTag. */
	public static void AssertLogged(String strTag, String strMessage) {
		List<String> Messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(strTag))
			Messages.add(item.msg);
		assertTrue(Messages.toString(), Messages.contains(strMessage));
	}

	/** Makes one call of the game's on the main thread, then does Android's part. */
	public static Object Call(Marbles marbles, String strName, String... args) throws Exception {
		Method method = Find(NNative.class, strName, args.length);
		if (method == null)
			method = Find(Marbles.class, strName, args.length);
		if (method == null)
			throw new IllegalArgumentException("no call " + strName + " with " + args.length + " arguments");
		method.setAccessible(true);
		Started.clear();
		Object[] values = new Object[args.length];
		for (int i = 0; i < args.length; i++) {
			Class<?> type = method.getParameterTypes()[i];
			values[i] = type == int.class ? Integer.valueOf(args[i])
					: type == boolean.class ? Boolean.valueOf(args[i]) : args[i];
		}
		Object result = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : marbles, values);
		if (method.getReturnType() != void.class)
			System.out.println("returned " + result);
		Settle(marbles);
		return result;
	}

	private static Method Find(Class<?> type, String strName, int iArgs) {
		for (Method method : type.getDeclaredMethods())
			if (method.getName().equals(strName) && method.getParameterCount() == iArgs
					&& Arrays.asList(int.class, boolean.class, String.class).containsAll(
							Arrays.asList(method.getParameterTypes())))
				return method;
		return null;
	}

	/** Android's part, until nothing more happens; prints what the player now sees. */
	private static void Settle(Marbles marbles) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity shadow = shadowOf(marbles);
		ShadowActivity.IntentForResult request;
		while ((request = shadow.getNextStartedActivityForResult()) != null) {
			Started.add(request.intent);
			System.out.println("started: " + request.intent + " " + request.intent.getExtras());
			if (request.requestCode < 0)
				continue;
			Activity screen = Robolectric.buildActivity(
					Class.forName(request.intent.getComponent().getClassName()).asSubclass(Activity.class),
					request.intent).setup().get();
			int iResult = shadowOf(screen).getResultCode();
			Intent data = shadowOf(screen).getResultIntent();
			System.out.println("result of " + request.requestCode + ": " + iResult + " "
					+ (data == null ? null : data.getExtras()));
			shadow.receiveResult(request.intent, iResult, data);
			Settle(marbles);
		}
		WebView web = (WebView) Get(marbles, "m_webView");
		String strUrl = web == null ? null : shadowOf(web).getLastLoadedUrl();
		if (strUrl != null && !strUrl.equals(s_strPageFinished)) {
			s_strPageFinished = strUrl;
			shadowOf(web).getWebViewClient().onPageFinished(web, strUrl);
			System.out.println("page finished: " + strUrl);
		}
		Print(marbles);
	}

	private static void Print(Marbles marbles) {
		if (ShadowToast.shownToastCount() != s_iToasts) {
			s_iToasts = ShadowToast.shownToastCount();
			Toast toast = ShadowToast.getLatestToast();
			System.out.println("toast: " + (toast.getView() != null ? Text(toast.getView())
					: ShadowToast.getTextOfLatestToast()));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && (dialog != s_Dialog || dialog.isShowing() != s_bDialogShowing)) {
			s_Dialog = dialog;
			s_bDialogShowing = dialog.isShowing();
			if (!dialog.isShowing())
				System.out.println("dialog closed");
			else if (dialog instanceof AlertDialog)
				System.out.println("dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
						+ shadowOf((AlertDialog) dialog).getMessage() + " [" + Text(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE))
						+ "] [" + Text(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE)) + "]");
			else
				System.out.println("dialog shown");
		}
		NotificationManager nm = (NotificationManager) marbles.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(Marbles.NOTIFICATION_ID);
		if (notification != null && notification != s_Notification) {
			s_Notification = notification;
			System.out.println("notification " + Marbles.NOTIFICATION_ID + ": "
					+ notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}

	/** A field of Marbles, whatever its access. */
	static Object Get(Marbles marbles, String strField) throws Exception {
		Field field = Marbles.class.getDeclaredField(strField);
		field.setAccessible(true);
		return field.get(marbles);
	}

	/** The text of a view: of the first TextView in it; "" where there is none or it is hidden. */
	static String Text(View view) {
		if (view instanceof TextView)
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String strText = Text(((ViewGroup) view).getChildAt(i));
			if (!strText.isEmpty())
				return strText;
		}
		return "";
	}
}
