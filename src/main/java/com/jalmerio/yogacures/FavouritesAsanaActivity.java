package com.jalmerio.yogacures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Lists the asanas whose ids are stored in favourites.xml, with details looked up in the asanas
 * resource.
 */
public class FavouritesAsanaActivity extends Activity {

	private static final String TAG = FavouritesAsanaActivity.class.getSimpleName();

	public void onCreate(Bundle savedInstanceState) {
		// initialization of Activity elements
		super.onCreate(savedInstanceState);
		setContentView(R.layout.favourites_asana);
		Log.i(TAG,"Activity created");
		ArrayList<HashMap<String, String>> asanaList = new ArrayList<HashMap<String, String>>();
		
		File xmlfile = new File(getFilesDir().getPath() + "/favourites.xml");
		// With no file, a toast is shown and the list is left without an adapter or click handler.
		if(xmlfile.exists()) {
			try {
				DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
				Document document = documentBuilder.parse(xmlfile);
				
				XMLParser parser = new XMLParser(FavouritesAsanaActivity.this);
				Log.i(TAG,"Creating Asana List");
			    // Rows follow the order ids were added to favourites, not their order in the
			    // asanas resource.
			    NodeList nl = document.getElementsByTagName("asana");
				for (int i = 0; i < nl.getLength(); i++) {
					Element e = (Element) nl.item(i);
					String asanaId = parser.getValue(e, "id");
					XPath xPath = XPathFactory.newInstance().newXPath();
					
					Document asanaDoc = parser.getDomElementFromResource(R.raw.asanas);
					// An id missing from the asanas resource gives empty strings, so its row shows
					// blank text.
					String asanaTitle = xPath.evaluate(	"/asanalist/asana[id='" + asanaId + "']/title", asanaDoc);
					String asanaAltTitle = xPath.evaluate(	"/asanalist/asana[id='" + asanaId + "']/alternate_title", asanaDoc);
					String asanaThumbUrl = xPath.evaluate(	"/asanalist/asana[id='" + asanaId + "']/thumb_url", asanaDoc);
					
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("id", asanaId);
					map.put("title", asanaTitle);
					map.put("alternate_title", asanaAltTitle);
					map.put("thumb_url", asanaThumbUrl);
					asanaList.add(map);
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
			
			ListView list = (ListView) findViewById(R.id.fav_list);
			FavouritesAsanaAdapter adapter = new FavouritesAsanaAdapter(this, asanaList);
			list.setAdapter(adapter);
			Log.i(TAG,"Asana List created");
			// event handling when row in the list is clicked
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// click on ListView, @param parent is the listview itself, @param view is the TextView clicked within the ListView, @param position is the row id
					String asanaId = ( (TextView) view.findViewById(R.id.title)).getTag().toString(); // get row's tag (the asana id) and assigned as key for next activity
					String title = ( (TextView) view.findViewById(R.id.title)).getText().toString(); // get row's title text
					String altTitle = ( (TextView) view.findViewById(R.id.alternate_title)).getText().toString(); // get row's alternate title text
					Intent intent = new Intent(FavouritesAsanaActivity.this,FavouritesAsanaDetailActivity.class); // create a new Intent for a new Activity, @param FavouritesAsanaActivity.this is the Context, @param FavouritesAsanaDetailActivity.class is the new class of Activity to be opened
					intent.putExtra("ID", asanaId);	// string to be passed to FavouritesAsanaDetailActivity.class
					intent.putExtra("TITLE", title);
					intent.putExtra("ALT_TITLE", altTitle);
					// This is a position among favourites, not in the full asana list.
					intent.putExtra("POSITION", position+1);
					startActivity(intent); // tell android to use the Intent given
					Log.i(TAG,asanaId + " selected");
				}
			});
		} else {
			Toast.makeText(this, "Empty Favourites", Toast.LENGTH_SHORT).show();
		}	
	}		
}
