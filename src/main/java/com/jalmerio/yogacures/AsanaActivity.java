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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Lists every asana in the raw asanas resource and opens the detail screen for the tapped row.
 */
public class AsanaActivity extends Activity {

	private static final String TAG = AsanaActivity.class.getSimpleName();

	public void onCreate(Bundle savedInstanceState) {
		// initialization of Activity elements
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		Log.i(TAG,"Activity created");
		ArrayList<HashMap<String, String>> asanaList = new ArrayList<HashMap<String, String>>();
		XMLParser parser = new XMLParser(AsanaActivity.this);
		Document doc = parser.getDomElementFromResource(R.raw.asanas);
		// Rows follow document order of asana elements, which the detail screen's previous/next
		// relies on.
		NodeList nl = doc.getElementsByTagName("asana");
		for (int i = 0; i < nl.getLength(); i++) {

			HashMap<String, String> map = new HashMap<String, String>();
			Element e = (Element) nl.item(i);
			map.put("id", parser.getValue(e, "id"));
			map.put("title", parser.getValue(e, "title"));
			map.put("alternate_title", parser.getValue(e, "alternate_title"));
			map.put("thumb_url", parser.getValue(e, "thumb_url"));

			asanaList.add(map);

		}
		ListView list = (ListView) findViewById(R.id.list);
		AsanaAdapter adapter = new AsanaAdapter(this, asanaList);
		list.setAdapter(adapter);
		// event handling when row in the list is clicked
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// click on ListView, @param parent is the listview itself,
				// @param view is the TextView clicked within the ListView, @param position is the row id
				String asanaId = ( (TextView) view.findViewById(R.id.title)).getTag().toString(); // get row's tag (the asana id) and assigned as key for next activity
				String title = ( (TextView) view.findViewById(R.id.title)).getText().toString(); // get row's title text
				String altTitle = ( (TextView) view.findViewById(R.id.alternate_title)).getText().toString(); // get row's alternate title text
				Intent intent = new Intent(AsanaActivity.this,AsanaDetailActivity.class); // create a new Intent for a new Activity, @param AsanaActivity.this is the Context, @param AsanaDetailActivity.class is the new class of Activity to be opened
				intent.putExtra("ID", asanaId);	// string to be passed to AsanaDetailActivity.class
				intent.putExtra("TITLE", title);
				intent.putExtra("ALT_TITLE", altTitle);
				// Sent 1-based because it is used directly as an XPath index; row 0 becomes
				// asana[1].
				intent.putExtra("POSITION", position+1);
				startActivity(intent); // tell android to use the Intent given
				Log.i(TAG,title + " selected" + (position+1) );
			}
		});
	}
}
