/*
 * Drives the preventive-yoga screens from the main menu using inherited helpers, asserting list
 * ids, row texts, titles and where each row leads. The first test goes from the preventives list
 * into one preventive, then to its about page and to a related preventive; the second opens the
 * asana detail screen, steps it with the next and previous buttons, and checks favourite toggling
 * before and after breakFavourites.
 */
package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class YogaPreventiveTest extends AppCase {

	@Test
	public void preventivesListEveryOneAndAModelRowOpensAnother() throws Exception {
		YogaPreventiveActivity preventives = open(menu(), R.id.list2, 1, YogaPreventiveActivity.class);
		assertEquals(Arrays.asList("stress", "digestion", "spine", "breathing"),
				ids(preventives, R.id.list));
		assertEquals("A calm mind", text(row(preventives, R.id.list, 0), R.id.alternate_title));

		// Row 2 of the list checked above (stress, digestion, spine, breathing) is spine, hence
		// the title Healthy Spine.
		YogaPreventiveAsanaActivity spine = open(preventives, R.id.list, 2,
				YogaPreventiveAsanaActivity.class);
		assertEquals("Healthy Spine", spine.getTitle());
		assertEquals(Arrays.asList("about_spine"), ids(spine, R.id.preventive_list1));
		assertEquals(Arrays.asList("stress", "digestion"), ids(spine, R.id.preventive_list2));
		assertEquals("Stress Relief", text(row(spine, R.id.preventive_list2, 0), R.id.title));
		assertEquals(Arrays.asList("tadasana", "katichakrasana", "marjariasana", "halasana"),
				ids(spine, R.id.preventive_list3));
		assertEquals("Palm Tree Pose", text(row(spine, R.id.preventive_list3, 0), R.id.alternate_title));

		AboutActivity about = open(spine, R.id.preventive_list1, 0, AboutActivity.class);
		assertEquals("About the Spine", about.getTitle());
		assertEquals("file:///android_asset/about/about_spine.html", page(about, R.id.html_about));
		// Row 1 of spine's second list (stress, digestion) is digestion.
		YogaPreventiveAsanaActivity digestion = open(spine, R.id.preventive_list2, 1,
				YogaPreventiveAsanaActivity.class);
		assertEquals("Good Digestion", digestion.getTitle());
		assertEquals(Arrays.asList("stress"), ids(digestion, R.id.preventive_list2));
		assertEquals(Arrays.asList("vajrasana", "pawanamuktasana", "agnisarkriya", "uddiyanabandha"),
				ids(digestion, R.id.preventive_list3));
	}

	@Test
	public void asanaDetailStepsThroughThePreventivesAsanasAndTogglesFavourite() throws Exception {
		YogaPreventiveActivity preventives = open(menu(), R.id.list2, 1, YogaPreventiveActivity.class);
		YogaPreventiveAsanaActivity spine = open(preventives, R.id.list, 2,
				YogaPreventiveAsanaActivity.class);
		YogaPreventiveAsanaDetailActivity detail = open(spine, R.id.preventive_list3, 0,
				YogaPreventiveAsanaDetailActivity.class);
		// The two flags read false then true at tadasana, the first of the four asanas, true then
		// false at halasana, the last, and true, true in between.
		assertShows(detail, "tadasana", "Tadasana", false, true);
		detail.findViewById(R.id.imgbtn_next).performClick();
		assertShows(detail, "katichakrasana", "Kati Chakrasana", true, true);

		// Row 3 is halasana, the last asana, so the previous button then lands on marjariasana.
		detail = open(spine, R.id.preventive_list3, 3, YogaPreventiveAsanaDetailActivity.class);
		assertShows(detail, "halasana", "Halasana", true, false);
		detail.findViewById(R.id.imgbtn_prev).performClick();
		assertShows(detail, "marjariasana", "Marjariasana", true, true);
		assertTogglesFavourite(detail, "marjariasana");
		// The same toggle check runs again after breakFavourites, so it has to pass in both
		// states.
		breakFavourites();
		assertTogglesFavourite(detail, "marjariasana");
	}
}
