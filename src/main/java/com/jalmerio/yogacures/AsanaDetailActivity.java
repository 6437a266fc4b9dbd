/*
 * Shows the detail page for one asana, lets the user step to the asana before or after it, and
 * toggles that asana in a favourites file. The asana id, title and 1-based position arrive as
 * Intent extras. onCreate counts the asana entries in the bundled asanas resource, so generatePage
 * can disable the previous and next buttons at either end of the list. The previous and next
 * handlers move position by one, look up the id and title at the new position with XPath, and call
 * generatePage, which reads detailId and position from the fields. The favourite handler creates
 * or edits favourites.xml in the app's files directory, and generatePage reads that file back to
 * choose the favourite icon.
 */
package com.jalmerio.yogacures;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlSerializer;

public class AsanaDetailActivity extends Activity {

	private static final String TAG = AsanaDetailActivity.class.getSimpleName();
	/**
	 * Built with this activity as context, and reused by onCreate and both navigation handlers to
	 * reload the asanas resource.
	 */
	private final XMLParser parser = new XMLParser(AsanaDetailActivity.this);
	/**
	 * Id of the asana on screen; it builds the asset path, the drawable name and the favourites
	 * lookup, and prev/next replace it.
	 */
	private String detailId = null;
	/**
	 * 1-based index into the asana list, which matches XPath's 1-based predicates; AsanaActivity
	 * passes its list position plus one.
	 */
	private int position = 0;
	/**
	 * Stays 0 if the XPath count fails, so the last-item check in generatePage would then not
	 * match any positive position.
	 */
	private int numberOfAsana = 0;

	public void onCreate(Bundle savedInstanceState) {
		// initialization of Activity elements
		super.onCreate(savedInstanceState);
		setContentView(R.layout.asana_detail);
		// get the string passed in the bundle using the Intent
		String title = getIntent().getExtras().getString("TITLE");
		detailId = getIntent().getExtras().getString("ID");
		position = getIntent().getExtras().getInt("POSITION");
		
		// get number of asanas
		Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
		try {
			XPath xPath = XPathFactory.newInstance().newXPath();
			// Counts every asana element under the asanalist root; the count only decides whether
			// the navigation buttons are enabled.
			NodeList nl = (NodeList) xPath.evaluate(	"/asanalist/asana", asanaDoc, XPathConstants.NODESET);
			numberOfAsana = nl.getLength();
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		
		// Runs after numberOfAsana is set so that the end-of-list checks use the real count.
		generatePage(title);
		Log.i(TAG,"Activity created");

	}
	
	public void prevButtonOnClick(View v) {
		Log.i(TAG,"Previous button pressed");
		Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
		try {
			XPath xPath = XPathFactory.newInstance().newXPath();
			// The position is decremented before the lookup; from position 3 the expression
			// becomes /asanalist/asana[2]/id, the second entry. generatePage disables this button
			// at position 1.
			position--;
			// The String form of evaluate returns the text of the first matching node, or an empty
			// string when nothing matches.
			detailId = xPath.evaluate("/asanalist/asana[" + position + "]/id", asanaDoc);
			String title = xPath.evaluate("/asanalist/asana[" + position + "]/title", asanaDoc);
			generatePage(title);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}

	public void nextButtonOnClick(View v) {
		Log.i(TAG,"Next button pressed");
		Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
		try {
			XPath xPath = XPathFactory.newInstance().newXPath();
			// Mirror of the previous handler; from position 3 this looks up asana[4], and
			// generatePage disables the button at the last position.
			position++;
			detailId = xPath.evaluate("/asanalist/asana[" + position + "]/id", asanaDoc);
			String title = xPath.evaluate("/asanalist/asana[" + position + "]/title", asanaDoc);
			generatePage(title);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}

	public void favButtonOnClick(View v) {
		Log.i(TAG,"Favourite button pressed");
		ImageButton favbtn = (ImageButton) findViewById(R.id.imgbtn_fav);
		
		// Same path that generatePage and FavouritesAsanaActivity read, so all three see one
		// favourites list.
		String xmlFileName = v.getContext().getFilesDir().getPath() + "/favourites.xml";
		Log.i(TAG,"Favourites file - " + xmlFileName);
		File newxmlfile = new File(xmlFileName);
		// First favourite ever: a new file is written holding a single entry, for example
		// <list><asana><id>12</id></asana></list> when detailId is 12.
		if (!newxmlfile.exists()) {
			try {
				newxmlfile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileOutputStream fileos = null;
			try {
				fileos = new FileOutputStream(newxmlfile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			XmlSerializer serializer = Xml.newSerializer();
			try {
				serializer.setOutput(fileos, "UTF-8");
				// Writes the XML declaration with standalone set to yes and the UTF-8 encoding
				// given to setOutput.
				serializer.startDocument(null, true);
				serializer.startTag(null, "list");
				serializer.startTag(null, "asana");
				serializer.startTag(null, "id");
				serializer.text(detailId);
				serializer.endTag(null, "id");
				serializer.endTag(null, "asana");
				serializer.endTag(null, "list");
				serializer.endDocument();
				serializer.flush();
				fileos.close();
			} catch (Exception e) {
				e.printStackTrace();
				// Nothing was saved, so the button and the toast must not say it was added.
				return;
			}

			favbtn.setImageResource(R.drawable.ic_favourite);
			Toast.makeText(v.getContext(), "Successfully added to Favourites", Toast.LENGTH_SHORT).show();
		} else {
			// With an existing file, the tap toggles: entries matching detailId are removed if
			// there are any, otherwise a new entry is appended.
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			// Get the document builder
			DocumentBuilder documentBuilder = null;
			Document document = null;
			try {
				documentBuilder = documentBuilderFactory.newDocumentBuilder();
				document = documentBuilder.parse(newxmlfile);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
				// An empty or cut-short file starts again as an empty list, so this tap adds.
				document = documentBuilder.newDocument();
				document.appendChild(document.createElement("list"));
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Create XPath object
			XPath xPath = XPathFactory.newInstance().newXPath();

			// Find favourite entries matching the current asana id
			NodeList nl = null;
			try {
				// Selects every asana under a list whose id child text equals detailId, so any
				// duplicate entries are removed together.
				nl = (NodeList) xPath.evaluate("//list/asana[id='" + detailId + "']", document, XPathConstants.NODESET);
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
			if (nl.getLength() > 0) {
				for (int i = 0; i < nl.getLength(); i++) {
					Node node = nl.item(i);
					// Delete node
					node.getParentNode().removeChild(node);
				}
				// The whole edited document is written back over the same file through an identity
				// Transformer.
				DOMSource source = new DOMSource(document);
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = null;
				try {
					transformer = transformerFactory.newTransformer();
				} catch (TransformerConfigurationException e) {
					e.printStackTrace();
				}
				// Store updated document
				StreamResult result = new StreamResult(xmlFileName);
				// Write document to file
				try {
					transformer.transform(source, result);
				} catch (TransformerException e) {
					e.printStackTrace();
				}
				favbtn.setImageResource(R.drawable.ic_favourite_none);
				Toast.makeText(v.getContext(), "Successfully removed from Favourites", Toast.LENGTH_SHORT).show();
			} else {
				try {
					// The new entry goes under the root element, which is the list element in
					// files this class writes.
					Element rootElement = document.getDocumentElement();
					// add new child to parent
					Element asana = document.createElement("asana");
					rootElement.appendChild(asana);
					Element id = document.createElement("id");
					id.appendChild(document.createTextNode(detailId));
					asana.appendChild(id);
					// write to file
					DOMSource source = new DOMSource(document);
					Transformer transformer = TransformerFactory.newInstance().newTransformer();
					StreamResult result = new StreamResult(xmlFileName);
					transformer.transform(source, result);
				} catch (DOMException e) {
					e.printStackTrace();
				} catch (TransformerConfigurationException e) {
					e.printStackTrace();
				} catch (TransformerFactoryConfigurationError e) {
					e.printStackTrace();
				} catch (TransformerException e) {
					e.printStackTrace();
				}
				favbtn.setImageResource(R.drawable.ic_favourite);
				Toast.makeText(v.getContext(), "Successfully added to Favourites", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void generatePage(String title) {
		setTitle(title);
		ImageButton prevbtn = (ImageButton) findViewById(R.id.imgbtn_prev);
		ImageButton nextbtn = (ImageButton) findViewById(R.id.imgbtn_next);
		// A single-asana list makes position 1 also the last, so this case is checked first; the
		// position == 1 branch below would otherwise enable next.
		if (position == 1 && position == numberOfAsana) {
			prevbtn.setEnabled(false);
			prevbtn.setImageResource(R.drawable.ic_previous_none);
			nextbtn.setEnabled(false);
			nextbtn.setImageResource(R.drawable.ic_next_none);
		} else if(position == 1){
			prevbtn.setEnabled(false);
			prevbtn.setImageResource(R.drawable.ic_previous_none);
			nextbtn.setEnabled(true);
			nextbtn.setImageResource(R.drawable.ic_next);
		} else if(position == numberOfAsana) {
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
		
		// set the favourite button according to the favourites file
		File xmlfile = new File(getFilesDir().getPath() + "/favourites.xml");
		ImageButton favbtn = (ImageButton) findViewById(R.id.imgbtn_fav);
		
		// The icon shows favourite only if the file holds an entry for detailId; a missing file
		// means nothing has been saved yet.
		if(xmlfile.exists()) {
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				Document document = documentBuilder.parse(xmlfile);
	
				XPath xPath = XPathFactory.newInstance().newXPath();
				NodeList nl = (NodeList) xPath.evaluate("//list/asana[id='" + detailId + "']", document, XPathConstants.NODESET);
				if(nl.getLength() > 0) {
					favbtn.setImageResource(R.drawable.ic_favourite);
				} else {
					favbtn.setImageResource(R.drawable.ic_favourite_none);
				}
				
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			favbtn.setImageResource(R.drawable.ic_favourite_none);
		}

		ImageView imageView = (ImageView) findViewById(R.id.image_detail);
		try{
			// getIdentifier returns 0 when there is no drawable named asana_ plus the id;
			// getDrawable then throws NotFoundException, and the catch clears the image.
			int imageId = getResources().getIdentifier("drawable/asana_" + detailId, "drawable", getPackageName());
			imageView.setImageDrawable(getResources().getDrawable(imageId));
		}
		catch(Resources.NotFoundException e) {
			imageView.setImageDrawable(null);
		}

		WebView webView = (WebView) findViewById(R.id.html_detail);
		String url = "file:///android_asset/asanas/"+detailId+".html";
		webView.loadUrl(url);
	}
}
