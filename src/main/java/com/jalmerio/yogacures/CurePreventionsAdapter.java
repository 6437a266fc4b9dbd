package com.jalmerio.yogacures;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One list_row per map: the title, tagged with the id that the click handlers read back, the
 * alternate title, and the thumbnail drawable named by thumb_url. The other list adapters share
 * this row.
 */
public class CurePreventionsAdapter extends BaseAdapter {

	private final Activity activity;
	private final ArrayList<HashMap<String, String>> data;

	public CurePreventionsAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		this.activity = activity;
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the row map itself, with the keys that getView reads.
	 */
	public Object getItem(int position) {
		return data.get(position);
	}

	/**
	 * Rows have no id of their own, so the position stands in; callers get the same number for
	 * both.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row is reused as it is. Every view below is set again, so nothing from its
		// earlier item stays on screen.
		if (vi == null) {
			vi = LayoutInflater.from(activity).inflate(R.layout.list_row, parent, false);
		}
		HashMap<String, String> row = data.get(position);
		TextView title = (TextView) vi.findViewById(R.id.title);
		// A key missing from the map gives null, which the TextView shows as empty text.
		title.setText(row.get(YogaCuresApplication.KEY_TITLE));
		title.setTag(row.get(YogaCuresApplication.KEY_ID));
		TextView altTitle = (TextView) vi.findViewById(R.id.alternate_title);
		altTitle.setText(row.get(YogaCuresApplication.KEY_ALT_TITLE));
		// An unknown or empty name gives 0, which leaves the row without a thumbnail.
		ImageView thumb = (ImageView) vi.findViewById(R.id.list_image);
		thumb.setImageResource(activity.getResources().getIdentifier(
				row.get(YogaCuresApplication.KEY_THUMB_URL), "drawable", activity.getPackageName()));
		return vi;
	}
}
