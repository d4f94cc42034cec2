// Stand-in for Fyber's video screen: it finishes at once, the video watched.
package com.fyber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FyberVideoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra(Fyber.ENGAGEMENT_STATUS, Fyber.STATUS_FINISHED));
		finish();
	}
}
