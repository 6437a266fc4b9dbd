/*
 * Shows the preventive entry whose id arrives in the "ID" extra as three lists: its about entries,
 * the other preventives it refers to, and its asanas. getAdapter builds each list from the
 * preventives XML resource and is called once per list with group "1", "2" or "3". Group 1 reads
 * each about element's fields directly. Groups 2 and 3 read one id per modellist or asanalist
 * element and then look up that id's title, alternate title and thumbnail in the preventives or
 * asanas resource. The three click listeners read the id back from the row title's tag and start
 * AboutActivity, this same activity, or the asana detail activity.
 */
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

public class YogaPreventiveAsanaActivity extends Activity
{
	/**
	 * Log tag is the class's simple name, shared by onCreate and the three listeners.
	 */
	private static final String TAG = YogaPreventiveAsanaActivity.class.getSimpleName();
	
	/**
	 * Set once in onCreate and embedded by getAdapter in each XPath expression; the asana listener
	 * also forwards it as PARENT_ID.
	 */
	String preventiveId = null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.yoga_preventive);

		// getting passed values from the selected row
		setTitle(getIntent().getExtras().getString("TITLE"));
		// Must be assigned before the getAdapter calls below, because every expression they build
		// embeds this id.
		preventiveId = getIntent().getExtras().getString("ID");

		Log.i(TAG, "Activity created");
		// One parser serves all three lists; each getAdapter call still parses the resource again.
		XMLParser parser = new XMLParser(this);
		
		// About List
		ListView lv1 = (ListView)findViewById(R.id.preventive_list1);
		// The group string selects the branch in getAdapter; a value other than "1", "2" or "3"
		// yields an empty list.
		lv1.setAdapter(getAdapter(parser, "1"));
		
		// Model List
		ListView lv2 = (ListView)findViewById(R.id.preventive_list2);
		lv2.setAdapter(getAdapter(parser, "2"));
		
		// Asana List
		ListView lv3 = (ListView)findViewById(R.id.preventive_list3);
		lv3.setAdapter(getAdapter(parser, "3"));

		// Event listener for selecting list item
		AdapterView.OnItemClickListener listListener1 = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// about id
				String aboutId = ((TextView) view.findViewById(R.id.title)).getTag().toString();
				// about title
				String title = ((TextView) view.findViewById(R.id.title)).getText().toString();
				
				// The about screen receives only the clicked row's id and title.
				Intent aboutIntent = new Intent(YogaPreventiveAsanaActivity.this, AboutActivity.class);
				aboutIntent.putExtra("ID", aboutId);
				aboutIntent.putExtra("TITLE", title);
				startActivity(aboutIntent);
				Log.i(TAG, aboutId + " selected");
			}
		};
		lv1.setOnItemClickListener(listListener1);
		
		// Event listener for selecting list item
		AdapterView.OnItemClickListener listListener2 = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// preventive id
				String preventiveId = ((TextView) view.findViewById(R.id.title)).getTag().toString();
				// preventive title
				String title = ((TextView) view.findViewById(R.id.title)).getText().toString();
				
				// Opens a new instance of this activity for the referenced preventive, so the
				// screens stack and Back returns here.
				Intent yogaPreventiveIntent = new Intent(YogaPreventiveAsanaActivity.this, YogaPreventiveAsanaActivity.class);
				yogaPreventiveIntent.putExtra("ID", preventiveId);
				yogaPreventiveIntent.putExtra("TITLE", title);
				startActivity(yogaPreventiveIntent);
				Log.i(TAG, preventiveId + " selected");
			}
		};
		lv2.setOnItemClickListener(listListener2);
		
		// Event listener for selecting list item
		AdapterView.OnItemClickListener listListener3 = new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The title view's tag holds the asana id that the detail screen uses for lookups,
				// images and its HTML page.
				String asanaId = ((TextView) view.findViewById(R.id.title)).getTag().toString();
				String title = ((TextView) view.findViewById(R.id.title)).getText().toString();
				String altTitle = ((TextView) view.findViewById(R.id.alternate_title)).getText().toString();
				
				Intent asanaDetailIntent = new Intent(YogaPreventiveAsanaActivity.this, YogaPreventiveAsanaDetailActivity.class);
				asanaDetailIntent.putExtra("ID", asanaId);
				asanaDetailIntent.putExtra("TITLE", title);
				asanaDetailIntent.putExtra("ALT_TITLE", altTitle);
				// position is 0-based, but the detail screen uses it as a 1-based XPath index; the
				// third row (position 2) sends 3, which selects asanalist[3].
				asanaDetailIntent.putExtra("POSITION", position+1);
				// This is the field rather than a local, because only the preventive listener
				// declares a local of that name; the detail screen uses it to count the asanas and
				// step through them.
				asanaDetailIntent.putExtra("PARENT_ID", preventiveId);
				startActivity(asanaDetailIntent);
				Log.i(TAG, asanaId + " selected");
			}
		};
		lv3.setOnItemClickListener(listListener3);
	}

	// get preventive list
	public YogaPreventiveAsanaAdapter getAdapter(XMLParser parser, String group)
	{
		// The preventives resource is parsed again on every call.
		Document doc = parser.getDomElementFromResource(R.raw.preventives);
		// creating a new XPath
		XPath xPath =  XPathFactory.newInstance().newXPath();
		NodeList nl = null;
		// Stays empty when no node matches or the group is unknown; the adapter is built either
		// way.
		ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
		String expression = null;
		if(group.equals("1"))
		{
			// genering XPath expression for selecting about
			expression = "//list/preventive[id='" + preventiveId + "']/about";

			try {
				// NODESET returns every about element under the matching preventive, and each one
				// becomes a row.
				nl = (NodeList) xPath.evaluate(expression, doc, XPathConstants.NODESET);
			}
			catch (XPathExpressionException e) {
				e.printStackTrace();
			}
			for (int i = 0; i < nl.getLength(); i++)
			{
				HashMap<String, String> map = new HashMap<String, String>();
				Element e = (Element) nl.item(i);
				// adding each child node to HashMap key => value
				map.put("id", parser.getValue(e, "id"));
				map.put("title", parser.getValue(e, "title"));
				map.put("alternate_title", parser.getValue(e, "alternate_title"));
				map.put("thumb_url", parser.getValue(e, "thumb_url"));

				// adding HashList to ArrayList
				menuItems.add(map);
			}
		}
		else if(group.equals("2"))
		{
			// genering XPath expression for selecting modellist
			expression = "//list/preventive[id='" + preventiveId + "']/modellist";
			try {
				nl = (NodeList) xPath.evaluate(expression, doc, XPathConstants.NODESET);
				for (int i = 0; i < nl.getLength(); i++)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					// The model child holds the id of another preventive, which is resolved below.
					String id = parser.getValue(e, "model");
					
					String actualExpression;
					// looking up the referenced preventive
			    	Document childDoc = parser.getDomElementFromResource(R.raw.preventives);
			    	// The string form of evaluate returns the text of the first match, or an empty
			    	// string when the id matches nothing.
			    	actualExpression ="/list/preventive[id='" + id + "']/title";
			        String title  = xPath.evaluate(actualExpression, childDoc);
			        actualExpression ="/list/preventive[id='" + id + "']/alternate_title";
			        String alternate_title  = xPath.evaluate(actualExpression, childDoc);
			        actualExpression ="/list/preventive[id='" + id + "']/thumb_url";
			        String thumb_url  = xPath.evaluate(actualExpression, childDoc);
			        
			        // The keys match group 1's keys, so the adapter receives rows of the same
			        // shape for every group.
			        map.put("id", id);
					map.put("title", title);
					map.put("alternate_title", alternate_title);
					map.put("thumb_url", thumb_url);
	
					// adding HashList to ArrayList
					menuItems.add(map);
				}
			}
			catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		else if(group.equals("3"))
		{
			// genering XPath expression for selecting asanalist
			expression = "//list/preventive[id='" + preventiveId + "']/asanalist";
			try {
				nl = (NodeList) xPath.evaluate(expression, doc, XPathConstants.NODESET);
	
				for (int i = 0; i < nl.getLength(); i++)
				{
					HashMap<String, String> map = new HashMap<String, String>();
					Element e = (Element) nl.item(i);
					// The asana child is an id into the asanas resource, not into preventives.
					String id = parser.getValue(e, "asana");
					
					String actualExpression;
					// looking up the referenced asana
			    	Document childDoc = parser.getDomElementFromResource(R.raw.asanas);
			    	// Each of the three fields costs its own query against the freshly parsed
			    	// asanas document.
			    	actualExpression ="/asanalist/asana[id='" + id + "']/title";
			        String title  = xPath.evaluate(actualExpression, childDoc);
			        actualExpression ="/asanalist/asana[id='" + id + "']/alternate_title";
			        String alternate_title  = xPath.evaluate(actualExpression, childDoc);
			        actualExpression ="/asanalist/asana[id='" + id + "']/thumb_url";
			        String thumb_url  = xPath.evaluate(actualExpression, childDoc);
			        
			        map.put("id", id);
					map.put("title", title);
					map.put("alternate_title", alternate_title);
					map.put("thumb_url", thumb_url);
	
					// adding HashList to ArrayList
					menuItems.add(map);
				}
			}
			catch (XPathExpressionException e) {
				e.printStackTrace();
			}
		}
		// The adapter is created even when menuItems is empty, giving an empty ListView.
		YogaPreventiveAsanaAdapter adapter = new YogaPreventiveAsanaAdapter(this, menuItems);
		return adapter;
	}
}
