// Stand-in for the Facebook SDK's login screen: it signs in the account that the system property
// facebook.user names ("id:name"); without it the login is cancelled.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookLoginActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String user = System.getProperty(FacebookSession.KEY_USER);
		if (user != null && !user.isEmpty()) {
			setResult(RESULT_OK, new Intent().putExtra(FacebookSession.KEY_USER, user));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
