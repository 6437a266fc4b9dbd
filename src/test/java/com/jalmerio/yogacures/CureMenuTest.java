/*
 * Opens the Cures and preventions menu, checks the ids its three lists carry, and checks that each
 * row opens the screen it names.
 */
package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class CureMenuTest extends AppCase {

	@Test
	public void menuListsItsThreeGroupsAndEachRowOpensItsScreen() throws Exception {
		CurePreventionsActivity menu = menu();
		assertEquals(Arrays.asList("ABOUTYOGA", "PREPARATION"), ids(menu, R.id.list1));
		assertEquals(Arrays.asList("ASANAS", "PREVENTIVE", "DISEASES"), ids(menu, R.id.list2));
		assertEquals(Arrays.asList("FAVOURITE"), ids(menu, R.id.list3));
		// The lone favourites row shows the ic_favourite drawable as its thumbnail.
		assertEquals(R.drawable.ic_favourite, image(row(menu, R.id.list3, 0).findViewById(R.id.list_image)));

		// Each open asserts the started activity's class, so the bare calls below still check
		// where each row leads.
		AboutActivity aboutYoga = open(menu, R.id.list1, 0, AboutActivity.class);
		assertEquals("About Yoga", aboutYoga.getTitle());
		assertEquals("file:///android_asset/about/about_yoga.html", page(aboutYoga, R.id.html_about));
		assertEquals("file:///android_asset/preparation/preparation.html", page(
				open(menu, R.id.list1, 1, PreparationActivity.class), R.id.html_preparation));
		open(menu, R.id.list2, 0, AsanaActivity.class);
		open(menu, R.id.list2, 1, YogaPreventiveActivity.class);
		open(menu, R.id.list2, 2, YogaCuresActivity.class);
		open(menu, R.id.list3, 0, FavouritesAsanaActivity.class);
	}
}
