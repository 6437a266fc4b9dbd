/*
 * Shows one asana from a preventive's ordered asana list: its title, a drawable named asana_<id>
 * and an HTML page from assets. The user can step through the list with previous and next, and can
 * toggle the asana in favourites.xml in the app's files directory. onCreate takes the asana id,
 * its 1-based position and the parent preventive id from the intent and counts that preventive's
 * asanalist entries. The previous and next handlers shift position and resolve a new detailId
 * through asanalist[position]/asana. generatePage then redraws everything from detailId, position
 * and numberOfAsana, and it runs after every change to them. favButtonOnClick and generatePage
 * query favourites.xml with the same expression, so the star icon matches what the file holds.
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

public class YogaPreventiveAsanaDetailActivity extends Activity
{
	private static final String TAG = YogaPreventiveAsanaDetailActivity.class.getSimpleName();
	/**
	 * Created during field initialisation with this activity; onCreate and all three button
	 * handlers share it.
	 */
	private final XMLParser parser = new XMLParser(this);
	
	// getting passed values from asana row selected
	private String detailId = null;
	/**
	 * The preventive whose asanalist is walked by the previous and next handlers.
	 */
	private String parentId = null;
	/**
	 * A 1-based index into the parent's asanalist, matching XPath's 1-based positions.
	 */
	private int position = 0;
	/**
	 * The number of asanalist entries under the parent; generatePage compares position with it to
	 * decide whether next is enabled.
	 */
	private int numberOfAsana = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.asana_detail);
		String title = getIntent().getExtras().getString("TITLE");
		this.detailId = getIntent().getExtras().getString("ID");
		// getInt returns 0 if the extra is missing, so a value of 1 or more is expected here.
		this.position = getIntent().getExtras().getInt("POSITION");
		this.parentId  = getIntent().getExtras().getString("PARENT_ID");
		
		Document preventiveDoc = parser.getDomElementFromResource(R.raw.preventives);
		try {
			XPath xPath =  XPathFactory.newInstance().newXPath();
			String expression;
			expression = "//list/preventive[id='" + this.parentId + "']/asanalist";
				// NODESET gives every asanalist under the parent, so its length is the number of
				// asanas that can be stepped through.
				NodeList nl = (NodeList) xPath.evaluate(expression, preventiveDoc, XPathConstants.NODESET);
				this.numberOfAsana = nl.getLength();
			} catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		
		// Runs after the count so that the button states see the real numberOfAsana.
		generatePage(title);
		Log.i(TAG, "Activity created");
	}

	public void prevButtonOnClick(View v)
	{
		Log.i(TAG, "Previous button pressed");
		
		Document preventiveDoc = parser.getDomElementFromResource(R.raw.preventives);
		Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
		try {
			XPath xPath =  XPathFactory.newInstance().newXPath();

			String expression;
			// Decrements before building the expression; for example, position 3 becomes 2 and
			// asanalist[2]/asana yields the second entry's id.
			this.position--;
			expression = "//list/preventive[id='" + this.parentId + "']/asanalist[" + this.position + "]/asana";
			// detailId is replaced before generatePage runs, so the image, the page and the
			// favourite check all use the new asana.
			this.detailId = xPath.evaluate(expression, preventiveDoc);
			String expression2 = "/asanalist/asana[id='" + this.detailId + "']/title";
			// The title comes from the asanas resource by id, not from the preventive entry.
			String title = xPath.evaluate(expression2, asanaDoc);
			generatePage(title);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}

	public void nextButtonOnClick(View v)
	{
		Log.i(TAG, "Next button pressed");

		Document preventiveDoc = parser.getDomElementFromResource(R.raw.preventives);
		Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
		try {
			XPath xPath =  XPathFactory.newInstance().newXPath();

			String expression;
			// Mirrors the previous handler; generatePage disables next when position reaches
			// numberOfAsana, which keeps the index within the list.
			this.position++;
			expression = "//list/preventive[id='" + this.parentId + "']/asanalist[" + this.position + "]/asana";
			this.detailId = xPath.evaluate(expression, preventiveDoc);
			String expression2 = "/asanalist/asana[id='" + this.detailId + "']/title";
			String title = xPath.evaluate(expression2, asanaDoc);
			generatePage(title);
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
	}
	
	public void favButtonOnClick(View v)
	{
		Log.i(TAG, "Favourite button pressed");
		ImageButton favbtn = (ImageButton)findViewById(R.id.imgbtn_fav);
		// file location of favourites
		String xmlFileName = v.getContext().getFilesDir().getPath() + "/favourites.xml";
		Log.i(TAG, "Favourites file - " + xmlFileName);
		// opening (favourite) file
		File newxmlfile = new File(xmlFileName);
		// With no file yet, the first tap writes a new document holding only this asana.
		if(!newxmlfile.exists())
		{
			try
			{
				// creating (favourite) file
				newxmlfile.createNewFile();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			FileOutputStream fileos = null;
			try
			{
				// getting an object to write into file
				fileos = new FileOutputStream(newxmlfile);
			}
			catch(FileNotFoundException e)
			{
				e.printStackTrace();
			}
			// serializer for writing the created file
			XmlSerializer serializer = Xml.newSerializer();

			try
			{
				// adding selected asana id to favourite group
				serializer.setOutput(fileos, "UTF-8");
				// A null encoding makes the serializer use the UTF-8 given to setOutput; true
				// writes the declaration as standalone.
				serializer.startDocument(null, true);
				// The list/asana/id structure is exactly what the XPath lookups in this class
				// expect.
				serializer.startTag(null, "list");
				serializer.startTag(null, "asana");
				serializer.startTag(null, "id");
				serializer.text(detailId);
				serializer.endTag(null, "id");
				serializer.endTag(null, "asana");
				serializer.endTag(null, "list");
				serializer.endDocument();
				serializer.flush();
				// Closing after the flush ensures the bytes reach the file before the icon and
				// toast report success.
				fileos.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// Nothing was saved, so the button and the toast must not say it was added.
				return;
			}
			favbtn.setImageResource(R.drawable.ic_favourite);
			Toast.makeText(v.getContext(), "Successfully added to Favourites", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// getting root reference from favourite file
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
			DocumentBuilder documentBuilder = null;
			Document document = null;
			try
			{
				documentBuilder = documentBuilderFactory.newDocumentBuilder();
				// An existing file is parsed in full, so the whole favourites list is edited in
				// memory and then rewritten.
				document = documentBuilder.parse(newxmlfile);
			}
			catch(ParserConfigurationException e)
			{
				e.printStackTrace();
			}
			catch(SAXException e)
			{
				e.printStackTrace();
				// An empty or cut-short file starts again as an empty list, so this tap adds.
				document = documentBuilder.newDocument();
				document.appendChild(document.createElement("list"));
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
			
			XPath xPath =  XPathFactory.newInstance().newXPath();
			NodeList nl = null;
			// Matches every asana entry whose id child equals detailId, so a tap on a listed asana
			// removes it.
			String expression = "//list/asana[id='" + detailId + "']";
			// looking asana id exists from favourite file
			try
			{
				nl = (NodeList) xPath.evaluate(expression, document, XPathConstants.NODESET);
			}
			catch (XPathExpressionException e)
			{
				e.printStackTrace();
			}
			// If the XPath failed above, nl is null and this line throws.
			if(nl.getLength() > 0)
			{
				// removing entire group asana for the selected asana
				for (int i = 0; i < nl.getLength(); i++)
		        {
		          Node node = nl.item(i);
		          // Every match is detached from its parent, so duplicate entries for the same id
		          // also go.
		          node.getParentNode().removeChild(node);
		        }

				DOMSource source = new DOMSource(document);

				// writing the document back to the favourite file
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = null;
				try {
					transformer = transformerFactory.newTransformer();
				} catch (TransformerConfigurationException e) {
					e.printStackTrace();
				}
				// The transform rewrites the whole file with the edited document, replacing its
				// earlier contents.
				StreamResult result2 = new StreamResult(xmlFileName);

				try {
					transformer.transform(source, result2);
				} catch (TransformerException e) {
					e.printStackTrace();
				}
				// The outline icon shows that this asana is no longer a favourite.
				favbtn.setImageResource(R.drawable.ic_favourite_none);
				Toast.makeText(v.getContext(), "Successfully removed from Favourites", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// adding new group asana to favourite file
				try {
					// The new entry is appended under the existing root; for example, a list
					// holding one asana then holds two.
					Element rootElement = document.getDocumentElement();
					Element asanaElement = document.createElement("asana");
					rootElement.appendChild(asanaElement);
					Element idElement = document.createElement("id");
					idElement.appendChild(document.createTextNode(detailId));
					asanaElement.appendChild(idElement);
					DOMSource source = new DOMSource(document);
					
					// writing the document back to the favourite file
					TransformerFactory transformerFactory = TransformerFactory.newInstance();
					Transformer transformer = transformerFactory.newTransformer();
					StreamResult result = new StreamResult(xmlFileName);
					
					// The whole document is written back, so entries already in the file are kept
					// alongside the new one.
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
	
	// generate asana detail page
	public void generatePage(String title)
	{
		setTitle(title);
		
		ImageButton prevbtn = (ImageButton)findViewById(R.id.imgbtn_prev);
		ImageButton nextbtn = (ImageButton)findViewById(R.id.imgbtn_next);
		// True only when the list holds exactly one asana, with numberOfAsana 1 and position 1, so
		// both buttons are disabled.
		if((this.position == 1) && (this.position == this.numberOfAsana))
		{
			prevbtn.setEnabled(false);
			prevbtn.setImageResource(R.drawable.ic_previous_none);

			nextbtn.setEnabled(false);
			nextbtn.setImageResource(R.drawable.ic_next_none);
		}
		else if(this.position == 1)
		{
			prevbtn.setEnabled(false);
			prevbtn.setImageResource(R.drawable.ic_previous_none);

			nextbtn.setEnabled(true);
			nextbtn.setImageResource(R.drawable.ic_next);
		}
		else if(this.position == this.numberOfAsana)
		{
			prevbtn.setEnabled(true);
			prevbtn.setImageResource(R.drawable.ic_previous);

			nextbtn.setEnabled(false);
			nextbtn.setImageResource(R.drawable.ic_next_none);
		}
		else
		{
			prevbtn.setEnabled(true);
			prevbtn.setImageResource(R.drawable.ic_previous);

			nextbtn.setEnabled(true);
			nextbtn.setImageResource(R.drawable.ic_next);
		}
		
		// file location of favourites
		File xmlfile = new File(getFilesDir().getPath() + "/favourites.xml");
		
		// The star icon reflects whether favourites.xml currently lists detailId.
		ImageButton favbtn = (ImageButton)findViewById(R.id.imgbtn_fav);
		// opening (favourite) file
		if(xmlfile.exists())
		{
			try
			{
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				Document document = documentBuilder.parse(xmlfile);

				// looking asana id exists from favourite file
				XPath xPath =  XPathFactory.newInstance().newXPath();
				NodeList nl = null;
				String expression = "//list/asana[id='" + this.detailId + "']";
				// This is the same expression favButtonOnClick uses, so the icon and the toggle
				// agree.
				nl = (NodeList) xPath.evaluate(expression, document, XPathConstants.NODESET);
				
				if(nl.getLength() > 0)
				{
					favbtn.setImageResource(R.drawable.ic_favourite);
				}
				else
				{
					favbtn.setImageResource(R.drawable.ic_favourite_none);
				}
			}
			catch (XPathExpressionException e)
			{
				e.printStackTrace();
			}
			catch(ParserConfigurationException e)
			{
				e.printStackTrace();
			}
			catch(SAXException e)
			{
				// If the file cannot be parsed, the icon is left as it was before this call.
				e.printStackTrace();
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// No file means nothing has been saved yet, so the outline icon is shown.
			favbtn.setImageResource(R.drawable.ic_favourite_none);
		}

		// show image
		ImageView view = (ImageView)findViewById(R.id.image_detail);
		int imageId;
		try
		{
			// getIdentifier returns 0 when no drawable asana_<id> exists; getDrawable(0) then
			// throws NotFoundException, and the catch below clears the image.
			imageId = getResources().getIdentifier("drawable/asana_" + this.detailId, "drawable", getPackageName());
			view.setImageDrawable(getResources().getDrawable(imageId));
		}
		catch(Resources.NotFoundException e)
		{
			view.setImageDrawable(null);
		}

		// show details from specific file
		WebView webDetail = (WebView)findViewById(R.id.html_detail);
		// Each asana has its own HTML page under assets/asanas, named by its id.
		String url = "file:///android_asset/asanas/" + this.detailId + ".html";
		webDetail.loadUrl(url);
	}
}
