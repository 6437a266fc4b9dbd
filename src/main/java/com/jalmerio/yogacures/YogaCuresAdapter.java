/*
 * A plain subclass of CurePreventionsAdapter; every row comes from the shared list_row code
 * unchanged.
 */
package com.jalmerio.yogacures;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public class YogaCuresAdapter extends CurePreventionsAdapter {

	public YogaCuresAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		super(activity, data);
	}
}
