/*
 * Shows one saved asana at a time, with its image and HTML page, and lets the user step back and
 * forth through the favourites list. The favourites file in app storage gives the order and each
 * asana's id, and the bundled asanas resource maps that id to a title. onCreate counts the list
 * entries. Each button handler re-reads both documents, moves the 1-based position, resolves the
 * id and title, and then calls generatePage. generatePage draws everything from the shared
 * position, numberOfAsana and detailId fields, so they must be updated before it runs.
 */
package com.jalmerio.yogacures;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class FavouritesAsanaDetailActivity extends Activity {

	/**
	 * Built with the activity itself during field initialisation, before onCreate runs; used only
	 * to load the asanas resource when moving between entries.
	 */
	private final XMLParser parser = new XMLParser(this);

	/**
	 * Id of the asana on screen; it names both the drawable and the HTML asset that generatePage
	 * loads.
	 */
	private String detailId = null;
	/**
	 * 1-based index into the favourites list, matching XPath's indexing, so 1 is the first entry
	 * and numberOfAsana the last.
	 */
	private int position = 0;
	/**
	 * Count of asana entries in the favourites file, set once in onCreate and compared with
	 * position to decide whether the next button is enabled.
	 */
	private int numberOfAsana = 0;
	private static final String TAG = FavouritesAsanaDetailActivity.class
			.getSimpleName();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asana_detail);
		// The caller must supply TITLE, ID and POSITION extras; the first page shows the passed
		// title, while later pages look it up in the asanas resource.
		String title = getIntent().getExtras().getString("TITLE");
		detailId = getIntent().getExtras().getString("ID");
		position = getIntent().getExtras().getInt("POSITION");
		File xmlfile = new File(getFilesDir().getPath()
				+ "/favourites.xml");
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		Document document = null;
		try {
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			// The file is parsed here and again in each button handler, so every page reflects the
			// favourites file as it is at that moment.
			document = documentBuilder.parse(xmlfile);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		XPath xPath = XPathFactory.newInstance().newXPath();
		String filterExpression = "//list/asana";
		try {
			NodeList nl = (NodeList) xPath.evaluate(filterExpression, document,
					XPathConstants.NODESET);
			// For example, three asana elements under list give 3, so position 3 is the last page.
			numberOfAsana = nl.getLength();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		generatePage(title);
		Log.i(TAG, "Activity created " + numberOfAsana);
	}

	// Listening to previous button press
	public void prevButtonOnClick(View v) {
		Log.i(TAG, "Previous button pressed");
		File xmlfile = new File(getFilesDir().getPath()
				+ "/favourites.xml");
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		Document document = null;
		try {
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			document = documentBuilder.parse(xmlfile);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
		try {
			XPath xPath = XPathFactory.newInstance().newXPath();
			// Position moves before the lookup; from position 2 the expression becomes
			// //list/asana[1]/id, the first favourite.
			position--;
			String expression = "//list/asana[" + position + "]/id";
			detailId = xPath.evaluate(expression, document);
			// The title comes from the asanas resource, from the asana whose id child equals the
			// id just read from the favourites file.
			String title = xPath.evaluate("/asanalist/asana[id='" + detailId
					+ "']/title", asanaDoc);
			generatePage(title);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}

	// Listening to next button press
	public void nextButtonOnClick(View v) {
		Log.i(TAG, "Next button pressed");
		File xmlfile = new File(getFilesDir().getPath()
				+ "/favourites.xml");
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		Document document = null;
		try {
			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();
			document = documentBuilder.parse(xmlfile);
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
		try {
			XPath xPath = XPathFactory.newInstance().newXPath();
			// Mirror of the previous handler; from position 2 of 3 this selects
			// //list/asana[3]/id, and the redrawn page disables the next button.
			position++;
			String expression = "//list/asana[" + position + "]/id";
			detailId = xPath.evaluate(expression, document);
			String title = xPath.evaluate("/asanalist/asana[id='" + detailId
					+ "']/title", asanaDoc);
			generatePage(title);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}

	public void generatePage(String title) {
		setTitle(title);
		// enable/disable and change next/prev button images
		ImageButton prevbtn = (ImageButton) findViewById(R.id.imgbtn_prev);
		ImageButton nextbtn = (ImageButton) findViewById(R.id.imgbtn_next);
		// A single favourite makes position 1 equal to the count, so both buttons are disabled;
		// with 3 favourites, position 1 disables only previous, 3 only next, and 2 enables both.
		if (position == 1 && position == numberOfAsana) {
			prevbtn.setEnabled(false);
			prevbtn.setImageResource(R.drawable.ic_previous_none);
			nextbtn.setEnabled(false);
			nextbtn.setImageResource(R.drawable.ic_next_none);
		} else if (position == 1) {
			prevbtn.setEnabled(false);
			prevbtn.setImageResource(R.drawable.ic_previous_none);
			nextbtn.setEnabled(true);
			nextbtn.setImageResource(R.drawable.ic_next);
		} else if (position == numberOfAsana) {
			prevbtn.setEnabled(true);
			prevbtn.setImageResource(R.drawable.ic_previous);
			nextbtn.setEnabled(false);
			nextbtn.setImageResource(R.drawable.ic_next_none);
		} else {
			prevbtn.setEnabled(true);
			prevbtn.setImageResource(R.drawable.ic_previous);
			nextbtn.setEnabled(true);
			nextbtn.setImageResource(R.drawable.ic_next);
		}
		// disable and change favourites button images
		ImageButton favbtn = (ImageButton) findViewById(R.id.imgbtn_fav);
		// Every entry on this screen is already a favourite, so the button always shows the filled
		// icon and cannot be pressed.
		favbtn.setImageResource(R.drawable.ic_favourite);
		favbtn.setEnabled(false);
		// set image
		ImageView imageView = (ImageView) findViewById(R.id.image_detail);
		try {
			// getIdentifier returns 0 when no drawable named asana_<id> exists; getDrawable(0)
			// then throws NotFoundException, and the handler clears the image.
			int imageId = getResources().getIdentifier(
					"drawable/asana_" + detailId, "drawable", getPackageName());
			imageView.setImageDrawable(getResources().getDrawable(imageId));
		} catch (Resources.NotFoundException e) {
			imageView.setImageDrawable(null);
		}
		// set html
		WebView webView = (WebView) findViewById(R.id.html_detail);
		// Each asana's text is a static HTML page in the app's assets, under asanas/ and named by
		// its id.
		String url = "file:///android_asset/asanas/" + detailId + ".html";
		webView.loadUrl(url);

	}

}
