package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.w3c.dom.NodeList;

public class FavouriteTest extends AppCase {

	/** The asana ids that favourites.xml holds, in file order. */
	List<String> saved() throws Exception {
		NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(app.getFilesDir(), "favourites.xml")).getElementsByTagName("id");
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < nl.getLength(); i++) {
			ids.add(nl.item(i).getTextContent());
		}
		return ids;
	}

	/** Opens the asana at that row of the asana list and taps its favourite button. */
	static void toggle(AsanaActivity asanas, int position) {
		open(asanas, R.id.list, position, AsanaDetailActivity.class)
				.findViewById(R.id.imgbtn_fav).performClick();
	}

	@Test
	public void favouriteButtonAddsRemovesAndAddsBack() throws Exception {
		AsanaActivity asanas = open(menu(), R.id.list2, 0, AsanaActivity.class);
		View fav = open(asanas, R.id.list, 0, AsanaDetailActivity.class).findViewById(R.id.imgbtn_fav);
		assertEquals(R.drawable.ic_favourite_none, image(fav));
		assertFalse(new File(app.getFilesDir(), "favourites.xml").exists());

		fav.performClick();
		assertEquals(Arrays.asList("agnisarkriya"), saved());
		assertEquals(R.drawable.ic_favourite, image(fav));
		assertEquals("Successfully added to Favourites", ShadowToast.getTextOfLatestToast());
		fav.performClick();
		assertEquals(Collections.emptyList(), saved());
		assertEquals(R.drawable.ic_favourite_none, image(fav));
		assertEquals("Successfully removed from Favourites", ShadowToast.getTextOfLatestToast());
		fav.performClick();
		assertEquals(Arrays.asList("agnisarkriya"), saved());
		assertEquals(R.drawable.ic_favourite, image(fav));
		assertEquals("Successfully added to Favourites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutAFavouritesFileTheListSaysItIsEmpty() {
		FavouritesAsanaActivity favourites = open(menu(), R.id.list3, 0, FavouritesAsanaActivity.class);
		assertEquals("Empty Favourites", ShadowToast.getTextOfLatestToast());
		assertNull(((ListView) favourites.findViewById(R.id.fav_list)).getAdapter());
	}

	@Test
	public void favouritesListInOrderAddedAndDetailStepsThroughThemOnly() throws Exception {
		CurePreventionsActivity menu = menu();
		AsanaActivity asanas = open(menu, R.id.list2, 0, AsanaActivity.class);
		toggle(asanas, 2);
		toggle(asanas, 0);
		FavouritesAsanaActivity favourites = open(menu, R.id.list3, 0, FavouritesAsanaActivity.class);
		assertEquals(Arrays.asList("ardhamatsyendrasana", "agnisarkriya"), ids(favourites, R.id.fav_list));
		assertEquals("Half Spinal Twist", text(row(favourites, R.id.fav_list, 0), R.id.alternate_title));

		FavouritesAsanaDetailActivity detail = open(favourites, R.id.fav_list, 0,
				FavouritesAsanaDetailActivity.class);
		assertShows(detail, "ardhamatsyendrasana", "Ardha Matsyendrasana", false, true);
		View fav = detail.findViewById(R.id.imgbtn_fav);
		assertEquals(R.drawable.ic_favourite, image(fav));
		assertFalse(fav.isEnabled());
		detail.findViewById(R.id.imgbtn_next).performClick();
		assertShows(detail, "agnisarkriya", "Agnisar Kriya", true, false);
		detail.findViewById(R.id.imgbtn_prev).performClick();
		assertShows(detail, "ardhamatsyendrasana", "Ardha Matsyendrasana", false, true);
	}

	@Test
	public void unfavouringOneLeavesTheOtherAloneWithNoSteps() throws Exception {
		CurePreventionsActivity menu = menu();
		AsanaActivity asanas = open(menu, R.id.list2, 0, AsanaActivity.class);
		toggle(asanas, 2);
		toggle(asanas, 0);
		toggle(asanas, 2);
		assertEquals("Successfully removed from Favourites", ShadowToast.getTextOfLatestToast());
		FavouritesAsanaActivity favourites = open(menu, R.id.list3, 0, FavouritesAsanaActivity.class);
		assertEquals(Arrays.asList("agnisarkriya"), ids(favourites, R.id.fav_list));
		assertShows(open(favourites, R.id.fav_list, 0, FavouritesAsanaDetailActivity.class),
				"agnisarkriya", "Agnisar Kriya", false, false);
	}
}
