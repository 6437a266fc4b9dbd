/*
 * Loads the help page from the app's assets into the layout's web view, then logs creation.
 */
package com.jalmerio.yogacures;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

public class HelpActivity extends Activity {

	private static final String TAG = HelpActivity.class.getSimpleName();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		WebView webView = (WebView) findViewById(R.id.html_help);
		// Static page bundled in assets.
		String url = "file:///android_asset/help/help.html";
		// HomeTest expects this exact URL and also opens the asset behind it, so moving the page
		// breaks that test.
		webView.loadUrl(url);
		Log.i(TAG, "Activity created");
	}

}
