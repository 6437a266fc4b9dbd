package com.jalmerio.yogacures;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the app's bundled XML data with DOM. Activities create it in a field initializer, before
 * their context is attached, so the Context is kept and resources are opened only when asked.
 */
public class XMLParser {

	private static final String TAG = XMLParser.class.getSimpleName();
	private final Context context;

	public XMLParser(Context context) {
		this.context = context;
	}

	/**
	 * Parses the raw resource into a DOM document, or returns null when it cannot be read.
	 */
	public Document getDomElementFromResource(int rawId) {
		// Opened before the try, so the finally always has a stream to close.
		InputStream in = context.getResources().openRawResource(rawId);
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		} catch (ParserConfigurationException e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (SAXException e) {
			Log.e(TAG, e.getMessage(), e);
		} catch (IOException e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * The text of the first element named tag below item, or "" when there is none.
	 */
	public String getValue(Element item, String tag) {
		// getElementsByTagName searches all descendants, not only direct children, in document
		// order.
		NodeList nl = item.getElementsByTagName(tag);
		if (nl.getLength() == 0) {
			return "";
		}
		// getTextContent joins the text of this element and of everything nested in it.
		return nl.item(0).getTextContent();
	}
}
