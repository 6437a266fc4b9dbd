/*
 * Walks the diseases list into one disease's screen, checks its about, preventive and asana lists
 * and where their rows lead. It then steps the asana detail through that disease's asanas and
 * toggles a favourite.
 */
package com.jalmerio.yogacures;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.Arrays;

import org.junit.Test;

public class YogaCuresTest extends AppCase {

	@Test
	public void diseasesListEveryDiseaseAndADiseaseShowsItsThreeLists() throws Exception {
		YogaCuresActivity cures = open(menu(), R.id.list2, 2, YogaCuresActivity.class);
		// Row 0, diabetes, is the disease opened below.
		assertEquals(Arrays.asList("diabetes", "asthma", "backpain"), ids(cures, R.id.list));
		assertEquals("Madhumeha", text(row(cures, R.id.list, 0), R.id.alternate_title));

		YogaCuresAsanaActivity disease = open(cures, R.id.list, 0, YogaCuresAsanaActivity.class);
		assertEquals("Diabetes", disease.getTitle());
		// The disease screen's three lists carry its about page id, its preventive ids and its
		// asana ids, each checked as the tags of its rows.
		assertEquals(Arrays.asList("about_diabetes"), ids(disease, R.id.preventive_list1));
		assertEquals(Arrays.asList("digestion", "stress"), ids(disease, R.id.preventive_list2));
		View model = row(disease, R.id.preventive_list2, 0);
		assertEquals("Good Digestion", text(model, R.id.title));
		// Preventive rows show ic_preventive as their thumbnail.
		assertEquals(R.drawable.ic_preventive, image(model.findViewById(R.id.list_image)));
		assertEquals(Arrays.asList("ardhamatsyendrasana", "paschimottasana", "bhujangasana",
				"mayurasana", "shavasana"), ids(disease, R.id.preventive_list3));
		assertEquals("Half Spinal Twist",
				text(row(disease, R.id.preventive_list3, 0), R.id.alternate_title));

		AboutActivity about = open(disease, R.id.preventive_list1, 0, AboutActivity.class);
		assertEquals("About Diabetes", about.getTitle());
		assertEquals("file:///android_asset/about/about_diabetes.html", page(about, R.id.html_about));
		// Position 1 is stress, which opens the preventive screen with its own three-asana list.
		YogaPreventiveAsanaActivity stress = open(disease, R.id.preventive_list2, 1,
				YogaPreventiveAsanaActivity.class);
		assertEquals("Stress Relief", stress.getTitle());
		assertEquals(Arrays.asList("shashankasana", "vajrasana", "shavasana"),
				ids(stress, R.id.preventive_list3));
	}

	@Test
	public void asanaDetailStepsThroughTheDiseasesAsanasAndTogglesFavourite() throws Exception {
		YogaCuresActivity cures = open(menu(), R.id.list2, 2, YogaCuresActivity.class);
		YogaCuresAsanaActivity disease = open(cures, R.id.list, 0, YogaCuresAsanaActivity.class);
		YogaCuresAsanaDetailActivity detail = open(disease, R.id.preventive_list3, 0,
				YogaCuresAsanaDetailActivity.class);
		// Stepping here covers only the disease's five asanas, so the first has previous off.
		assertShows(detail, "ardhamatsyendrasana", "Ardha Matsyendrasana", false, true);
		detail.findViewById(R.id.imgbtn_next).performClick();
		assertShows(detail, "paschimottasana", "Paschimottanasana", true, true);

		// Position 4 is shavasana, the last of the five, so next is off.
		detail = open(disease, R.id.preventive_list3, 4, YogaCuresAsanaDetailActivity.class);
		assertShows(detail, "shavasana", "Shavasana", true, false);
		detail.findViewById(R.id.imgbtn_prev).performClick();
		assertShows(detail, "mayurasana", "Mayurasana", true, true);
		assertTogglesFavourite(detail, "mayurasana");
		// The toggle must also work after favourites.xml is left cut short.
		breakFavourites();
		assertTogglesFavourite(detail, "mayurasana");
	}
}
