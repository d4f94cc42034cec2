// Stand-in for the Google Play games achievements screen: it closes at once with RESULT_OK.
package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;

public class GamesAchievementsActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK);
		finish();
	}
}
