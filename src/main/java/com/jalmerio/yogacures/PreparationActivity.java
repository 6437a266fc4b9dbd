/*
 * Shows the preparation guide, a static HTML page bundled in the app's assets, in a WebView.
 */
package com.jalmerio.yogacures;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

public class PreparationActivity extends Activity {

	private static final String TAG = PreparationActivity.class.getSimpleName();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preparation);
		WebView webView = (WebView) findViewById(R.id.html_preparation);
		String url = "file:///android_asset/preparation/preparation.html";
		webView.loadUrl(url);		
		Log.i(TAG, "Activity created");
	}

}
