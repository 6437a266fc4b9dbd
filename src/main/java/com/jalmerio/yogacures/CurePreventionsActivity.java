package com.jalmerio.yogacures;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Menu screen with three lists, one per group in the cure_preventions resource, each sending tag
 * ids to its own screen.
 */
public class CurePreventionsActivity extends Activity {

	private static final String TAG = CurePreventionsActivity.class.getSimpleName();

	public void onCreate(Bundle savedInstanceState) {
		// initialization of Activity elements
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cure_preventions);
		Log.i(TAG,"Activity created");
		
		// A single parser is shared by all three adapters.
		final XMLParser parser = new XMLParser(CurePreventionsActivity.this);
		ListView list1 = (ListView) findViewById(R.id.list1);
		list1.setAdapter( getAdapter(parser, "1"));
		ListView list2 = (ListView) findViewById(R.id.list2);
		list2.setAdapter( getAdapter(parser, "2"));
		ListView list3 = (ListView) findViewById(R.id.list3);
		list3.setAdapter( getAdapter(parser, "3"));
		
		
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// click on ListView, @param parent is the listview itself, @param view is the TextView clicked within the ListView, @param position is the row id
					String cureId = ( (TextView) view.findViewById(R.id.title)).getTag().toString(); // get row's id or tag (i.e. ABOUTYOGA, PREPARATION, etc.) and assigned as key for next activity
					if(cureId.equals("ABOUTYOGA")){
						Intent aboutYogaIntent = new Intent(CurePreventionsActivity.this,AboutActivity.class); 
						aboutYogaIntent.putExtra("ID", cureId);		
						// AboutActivity requires both ID and TITLE extras; ABOUTYOGA maps there to
						// about_yoga.html.
						String title = getResources().getString(R.string.title_activity_about_yoga);
						aboutYogaIntent.putExtra("TITLE", title);
						startActivity(aboutYogaIntent); // tell android to use the Intent given
					} else if(cureId.equals("PREPARATION")) {
						Intent preparationIntent = new Intent(CurePreventionsActivity.this,PreparationActivity.class); 
						startActivity(preparationIntent); // tell android to use the Intent given
					} 
					Log.i(TAG,cureId + " selected" );
				}
				});
		
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// click on ListView, @param parent is the listview itself, @param view is the TextView clicked within the ListView, @param position is the row id
				String cureId = ( (TextView) view.findViewById(R.id.title)).getTag().toString(); // get row's id or tag (i.e. ASANAS, PREVENTIVE, etc.) and assigned as key for next activity
				if (cureId.equals("ASANAS")){
					Intent asanaListIntent = new Intent(CurePreventionsActivity.this,AsanaActivity.class); 
					startActivity(asanaListIntent); // tell android to use the Intent given
				} else if (cureId.equals("PREVENTIVE")) {
					Intent preventiveListIntent = new Intent(CurePreventionsActivity.this,YogaPreventiveActivity.class); 
					startActivity(preventiveListIntent); // tell android to use the Intent given
				} else if (cureId.equals("DISEASES")) {
					Intent diseaseListIntent = new Intent(CurePreventionsActivity.this,YogaCuresActivity.class); 
					startActivity(diseaseListIntent); // tell android to use the Intent given
				}
				Log.i(TAG,cureId + " selected");
			}
			});
		list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// click on ListView, @param parent is the listview itself, @param view is the TextView clicked within the ListView, @param position is the row id
				String cureId = ( (TextView) view.findViewById(R.id.title)).getTag().toString(); // get row's id or tag (i.e. FAVOURITE) and assigned as key for next activity
				if (cureId.equals("FAVOURITE")){
					Intent favouritesIntent = new Intent(CurePreventionsActivity.this,FavouritesAsanaActivity.class); 
					startActivity(favouritesIntent); // tell android to use the Intent given
				} 
				Log.i(TAG,cureId + " selected" );
			}
			});
	}

	/**
	 * Builds the adapter for the entries whose group child equals the given value.
	 */
	public CurePreventionsAdapter getAdapter(XMLParser parser, String group){
		// xml data is to be parsed
		Document doc = parser.getDomElementFromResource(R.raw.cure_preventions);
		NodeList nl = null;
		// create XPath object
		XPath xPath = XPathFactory.newInstance().newXPath();
		ArrayList<HashMap<String, String>> cureList = new ArrayList<HashMap<String, String>>();
		try {
			// retrieve data, the XPathConstants.NODESET makes it easier to transfer to notelist
			nl =  (NodeList) xPath.evaluate(
				      "//list/cureandprevention[group=" + group + "]", 
				      doc, 
				      XPathConstants.NODESET);
			
		} catch (XPathExpressionException e) {
			e.printStackTrace();
		}
		// Keys must match those the adapter reads: id, title, alternate_title, thumb_url.
		for (int i = 0; i < nl.getLength(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			// get the element for each entry
			Element e = (Element) nl.item(i);
			// fill the map for each entry and add it to the ArrayList
			map.put("id", parser.getValue(e, "id"));
			map.put("title", parser.getValue(e, "title"));
			map.put("alternate_title", parser.getValue(e, "alternate_title"));
			map.put("thumb_url", parser.getValue(e, "thumb_url"));			
			cureList.add(map);
		}
		CurePreventionsAdapter adapter = new CurePreventionsAdapter(this, cureList);
		return adapter;
	}
}
