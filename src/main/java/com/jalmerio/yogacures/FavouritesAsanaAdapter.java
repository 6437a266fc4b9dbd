/*
 * Adds nothing to CurePreventionsAdapter, so its rows match every other list's rows exactly.
 */
package com.jalmerio.yogacures;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;

public class FavouritesAsanaAdapter extends CurePreventionsAdapter {

	public FavouritesAsanaAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		super(activity, data);
	}
}
