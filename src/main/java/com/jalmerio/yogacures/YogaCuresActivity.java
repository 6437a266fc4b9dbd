/*
 * Lists diseases from the bundled diseases XML resource and opens the asana screen for the one
 * tapped. Each disease element becomes a map of id, title, alternate title and thumbnail, which
 * YogaCuresAdapter renders as rows. The click handler reads the id and titles back from the tapped
 * row's views.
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

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class YogaCuresActivity extends Activity {

	private static final String TAG = YogaCuresActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		Log.i(TAG, "Activity created");

		ArrayList<HashMap<String, String>> diseaseList = new ArrayList<HashMap<String, String>>();
		XMLParser parser = new XMLParser(this);
		// Every disease element in the document is taken, wherever it sits in the tree.
		NodeList nl = parser.getDomElementFromResource(R.raw.diseases)
				.getElementsByTagName("disease");

		// looping through all disease nodes <disease>
		for (int i = 0; i < nl.getLength(); i++) {
			// creating new HashMap
			HashMap<String, String> map = new HashMap<String, String>();
			Element e = (Element) nl.item(i);
			// adding each child node to HashMap key => value
			map.put("id", parser.getValue(e, "id"));
			map.put("title",
					parser.getValue(e, "title"));
			map.put("alternate_title",
					parser.getValue(e, "alternate_title"));
			map.put("thumb_url",
					parser.getValue(e, "thumb_url"));
			// adding HashMap to ArrayList
			diseaseList.add(map);
		}

		ListView list = (ListView) findViewById(R.id.list);
		// Rows follow document order, so a row's position matches the position of its disease
		// element.
		YogaCuresAdapter adapter = new YogaCuresAdapter(this, diseaseList);
		list.setAdapter(adapter);

		// Click event for single list row
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id is not shown in the row; it is read from the title view's tag, so the
				// adapter must set that tag on every row.
				String diseaseId = ((TextView) view.findViewById(R.id.title))
						.getTag().toString();
				String diseaseTitle = ((TextView) view.findViewById(R.id.title))
						.getText().toString();
				String diseaseAltTitle = ((TextView) view
						.findViewById(R.id.alternate_title)).getText()
						.toString();
				Intent intent = new Intent(YogaCuresActivity.this,
						YogaCuresAsanaActivity.class);
				// YogaCuresAsanaActivity receives the chosen disease through the ID, TITLE and
				// ALT_TITLE extras.
				intent.putExtra("ID", diseaseId);
				intent.putExtra("TITLE", diseaseTitle);
				intent.putExtra("ALT_TITLE", diseaseAltTitle);
				startActivity(intent);
				Log.i(TAG, diseaseTitle + " selected");
			}
		});
	}

}
