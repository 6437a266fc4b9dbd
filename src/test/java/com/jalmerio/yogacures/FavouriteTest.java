/*
 * Exercises the favourite button on asana detail screens and the favourites list built from
 * favourites.xml. It covers adding, removing, order, a damaged or missing file, and an id with no
 * matching asana.
 */
package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FavouriteTest extends AppCase {

	/** Opens the menu, then taps the favourite button of the asana at each row in turn. */
	CurePreventionsActivity favour(int... rows) {
		CurePreventionsActivity menu = menu();
		AsanaActivity asanas = open(menu, R.id.list2, 0, AsanaActivity.class);
		// Each position opens a fresh detail screen from the asana list, and a tap on an asana
		// already saved removes it, so a repeated position toggles.
		for (int position : rows) {
			open(asanas, R.id.list, position, AsanaDetailActivity.class)
					.findViewById(R.id.imgbtn_fav).performClick();
		}
		return menu;
	}

	@Test
	public void favouriteButtonAddsRemovesAndAddsBack() throws Exception {
		AsanaActivity asanas = open(menu(), R.id.list2, 0, AsanaActivity.class);
		AsanaDetailActivity detail = open(asanas, R.id.list, 0, AsanaDetailActivity.class);
		View fav = detail.findViewById(R.id.imgbtn_fav);
		assertEquals(R.drawable.ic_favourite_none, image(fav));
		// No favourites file exists until the first tap writes one.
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
		// After the file is cut short, a tap still leaves a file holding only this id, and a
		// second tap leaves an empty one.
		breakFavourites();
		assertTogglesFavourite(detail, "agnisarkriya");
	}

	@Test
	public void withoutAFavouritesFileTheListSaysItIsEmpty() {
		FavouritesAsanaActivity favourites = open(menu(), R.id.list3, 0, FavouritesAsanaActivity.class);
		assertEquals("Empty Favourites", ShadowToast.getTextOfLatestToast());
		// With no file, the screen shows a toast and sets no adapter at all.
		assertNull(((ListView) favourites.findViewById(R.id.fav_list)).getAdapter());
	}

	@Test
	public void aFavouriteMissingFromTheAsanasShowsABlankRow() throws Exception {
		// The id nosuchasana matches no asana, so the row keeps it as its tag but gets an empty
		// title and, from an empty thumbnail name, no image.
		writeFavourites("<list><asana><id>nosuchasana</id></asana></list>");
		FavouritesAsanaActivity favourites = open(menu(), R.id.list3, 0, FavouritesAsanaActivity.class);
		View row = row(favourites, R.id.fav_list, 0);
		assertEquals("nosuchasana", row.findViewById(R.id.title).getTag());
		assertEquals("", text(row, R.id.title));
		assertEquals(0, image(row.findViewById(R.id.list_image)));
	}

	@Test
	public void favouritesListInOrderAddedAndDetailStepsThroughThemOnly() throws Exception {
		// Rows 2 then 0 save ardhamatsyendrasana then agnisarkriya, and the list keeps that order
		// rather than the asana list's.
		CurePreventionsActivity menu = favour(2, 0);
		FavouritesAsanaActivity favourites = open(menu, R.id.list3, 0, FavouritesAsanaActivity.class);
		assertEquals(Arrays.asList("ardhamatsyendrasana", "agnisarkriya"), ids(favourites, R.id.fav_list));
		assertEquals("Half Spinal Twist", text(row(favourites, R.id.fav_list, 0), R.id.alternate_title));

		FavouritesAsanaDetailActivity detail = open(favourites, R.id.fav_list, 0,
				FavouritesAsanaDetailActivity.class);
		assertShows(detail, "ardhamatsyendrasana", "Ardha Matsyendrasana", false, true);
		View fav = detail.findViewById(R.id.imgbtn_fav);
		assertEquals(R.drawable.ic_favourite, image(fav));
		// On this screen the favourite button shows the set state but cannot be pressed.
		assertFalse(fav.isEnabled());
		detail.findViewById(R.id.imgbtn_next).performClick();
		// Next is off at agnisarkriya because stepping follows the two favourites, not the full
		// asana list.
		assertShows(detail, "agnisarkriya", "Agnisar Kriya", true, false);
		detail.findViewById(R.id.imgbtn_prev).performClick();
		assertShows(detail, "ardhamatsyendrasana", "Ardha Matsyendrasana", false, true);
	}

	@Test
	public void unfavouringOneLeavesTheOtherAloneWithNoSteps() throws Exception {
		// Taps row 2, then row 0, then row 2 again; the second tap on ardhamatsyendrasana removes
		// it, and that removal's toast is the latest.
		CurePreventionsActivity menu = favour(2, 0, 2);
		assertEquals("Successfully removed from Favourites", ShadowToast.getTextOfLatestToast());
		FavouritesAsanaActivity favourites = open(menu, R.id.list3, 0, FavouritesAsanaActivity.class);
		assertEquals(Arrays.asList("agnisarkriya"), ids(favourites, R.id.fav_list));
		// With one favourite, both previous and next are off.
		assertShows(open(favourites, R.id.fav_list, 0, FavouritesAsanaDetailActivity.class),
				"agnisarkriya", "Agnisar Kriya", false, false);
	}
}
