/*
 * Reads each preventive element of raw/preventives into a map of id, title, alternate title and
 * thumbnail name. It shows those maps in the list through the shared row adapter. On a tap it
 * starts YogaPreventiveAsanaActivity, passing that row's id and title as the ID and TITLE extras.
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

/**
 * Lists preventives from the bundled preventives resource. Picking one opens
 * YogaPreventiveAsanaActivity for that preventive.
 */
public class YogaPreventiveActivity extends Activity {

	private static final String TAG = YogaPreventiveActivity.class.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		Log.i(TAG, "Activity created");

		ArrayList<HashMap<String, String>> preventiveList = new ArrayList<HashMap<String, String>>();
		XMLParser parser = new XMLParser(this);
		NodeList nl = parser.getDomElementFromResource(R.raw.preventives)
				.getElementsByTagName("preventive");
		for (int i = 0; i < nl.getLength(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			Element e = (Element) nl.item(i);
			// CurePreventionsAdapter looks these fields up by YogaCuresApplication's key
			// constants, so the literal keys here must match them; a child missing from the XML is
			// stored as an empty string.
			map.put("id", parser.getValue(e, "id"));
			map.put("title", parser.getValue(e, "title"));
			map.put("alternate_title", parser.getValue(e, "alternate_title"));
			map.put("thumb_url", parser.getValue(e, "thumb_url"));
			preventiveList.add(map);
		}

		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new YogaPreventiveAsanaAdapter(this, preventiveList));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes back from the title view's tag, which the adapter set from the
				// row's id field, so the tap needs no lookup into preventiveList.
				TextView title = (TextView) view.findViewById(R.id.title);
				Intent intent = new Intent(YogaPreventiveActivity.this,
						YogaPreventiveAsanaActivity.class);
				intent.putExtra("ID", title.getTag().toString());
				intent.putExtra("TITLE", title.getText().toString());
				startActivity(intent);
				Log.i(TAG, title.getText() + " selected");
			}
		});
	}

}
