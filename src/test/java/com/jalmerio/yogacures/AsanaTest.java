/*
 * Checks the asana list against the app's asana_ drawables, and checks the detail screen's
 * previous and next stepping at both ends of that list.
 */
package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AsanaTest extends AppCase {

	@Test
	public void listShowsEveryAsanaWithItsNamesAndThumbnail() throws Exception {
		List<String> drawn = new ArrayList<String>();
		// The expected ids are the drawable field names that start with asana_, with the prefix
		// removed, in reflection order; asana_agnisarkriya gives agnisarkriya.
		for (Field f : R.drawable.class.getFields()) {
			if (f.getName().startsWith("asana_")) {
				drawn.add(f.getName().substring("asana_".length()));
			}
		}
		// Row 0 of the menu's second list is ASANAS.
		AsanaActivity asanas = open(menu(), R.id.list2, 0, AsanaActivity.class);
		assertEquals(drawn, ids(asanas, R.id.list));
		for (int i = 0; i < drawn.size(); i++) {
			View row = row(asanas, R.id.list, i);
			assertFalse(text(row, R.id.title).isEmpty());
			assertFalse(text(row, R.id.alternate_title).isEmpty());
			assertEquals(R.drawable.class.getField("asana_" + drawn.get(i)).getInt(null),
					image(row.findViewById(R.id.list_image)));
		}
		assertEquals("Half Moon Pose", text(row(asanas, R.id.list, 1), R.id.alternate_title));
	}

	@Test
	public void detailStepsThroughTheWholeListAndStopsAtItsEnds() throws Exception {
		AsanaActivity asanas = open(menu(), R.id.list2, 0, AsanaActivity.class);
		AsanaDetailActivity detail = open(asanas, R.id.list, 0, AsanaDetailActivity.class);
		// At position 0 previous is off and next is on; one step forward and one back returns to
		// that same state.
		assertShows(detail, "agnisarkriya", "Agnisar Kriya", false, true);
		detail.findViewById(R.id.imgbtn_next).performClick();
		assertShows(detail, "ardhachandrasana", "Ardha Chandrasana", true, true);
		detail.findViewById(R.id.imgbtn_prev).performClick();
		assertShows(detail, "agnisarkriya", "Agnisar Kriya", false, true);

		// The last index comes from the row count, so the test still reaches the end if asanas are
		// added.
		int last = ids(asanas, R.id.list).size() - 1;
		detail = open(asanas, R.id.list, last, AsanaDetailActivity.class);
		assertShows(detail, "yogamudrasana", "Yoga Mudrasana", true, false);
		detail.findViewById(R.id.imgbtn_prev).performClick();
		// One step back from the end turns next on again.
		assertShows(detail, "vipareetakaraniasana", "Viparita Karani Asana", true, true);
		assertTrue(detail.findViewById(R.id.imgbtn_next).isEnabled());
	}
}
