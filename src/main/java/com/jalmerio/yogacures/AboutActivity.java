package com.jalmerio.yogacures;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

/**
 * Shows a bundled HTML page chosen by the "ID" extra; "TITLE" becomes the window title.
 */
public class AboutActivity extends Activity {

	private static final String TAG = AboutActivity.class.getSimpleName();

	public void onCreate(Bundle savedInstanceState) {
		// initialization of Activity elements
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		Log.i(TAG,"Activity created");
		// get the string passed in the bundle using the Intent
		String title = getIntent().getExtras().getString("TITLE");
		// set the title of the activity
		setTitle(title);
		WebView webView = (WebView) findViewById(R.id.html_about);
		String aboutId = getIntent().getExtras().getString("ID");
		String url = "file:///android_asset/about/"+aboutId+".html";
		// The two known ids map to fixed file names; any other id is used as the file name itself,
		// so "X" loads about/X.html.
		if (aboutId.equals("ABOUT")) {
			url = "file:///android_asset/about/about.html";
		} else if (aboutId.equals("ABOUTYOGA")) {
			url = "file:///android_asset/about/about_yoga.html";
		}
		webView.loadUrl(url);
	}
}
