/*
 * Robolectric test of rewarded videos: a watched video, a cancelled one, and a result under
 * another request code that must report nothing.
 */
package com.torvenor.mm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fyber.FyberVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NFyberTest {
	@Test
	public void VideoIsWatchedOrCancelled() throws Exception {
		Marbles marbles = Play.Start();
		Play.Call(marbles, "FyberSetUserID", "user9");
		Play.AssertLogged("Fyber", "setUserId user9");
		Play.Call(marbles, "FyberShowVideo");
		// The first request starts FyberVideoActivity and already reports Finished by the time the
		// call returns.
		assertEquals(FyberVideoActivity.class.getName(), Play.Started.get(0).getComponent().getClassName());
		Play.AssertNative("nativeFyberCallback(" + NFyber.e_Fyber_Video_Finished + ")");

		NNative.FyberShowVideo();
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult request = shadowOf(marbles).getNextStartedActivityForResult();
		// A cancelled result reports Cancelled without reading its null data.
		shadowOf(marbles).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
		Play.AssertNative("nativeFyberCallback(" + NFyber.e_Fyber_Video_Cancelled + ")");

		int iCalls = ShadowNNative.Calls.size();
		// Another request code is turned away before the null data would be read, so no call is
		// added.
		Marbles.GetFyber().onActivityResult(NFyber.FYBER_REQUEST_CODE + 1, Activity.RESULT_OK, null);
		assertEquals(iCalls, ShadowNNative.Calls.size());
	}
}
