/*
 * Round trip through the saved-creations screens. Two JPEGs go into the folder MyCreationActivity
 * reads, and the grid shows both. Clicking the second opens ViewImage on that page, and deleting
 * there removes only that file and returns to a grid rebuilt with one item. Screens.next both
 * checks each started intent and builds the activity from it, so every screen gets the intent the
 * app sent.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

	@Test
	public void gridOpensAPictureWhoseDeleteReturnsToTheGrid() throws Exception {
		File folder = MyCreationActivity.creationFolder(RuntimeEnvironment.getApplication());
		Screens.jpeg(new File(folder, "PhotoMixture_1.jpg"), Screens.halves(20, 20));
		// 1600 pixels wide, so the viewer check can tell the shown bitmap was scaled below the
		// file's width.
		File second = Screens.jpeg(new File(folder, "PhotoMixture_2.jpg"), CutViewsTest.red(1600));

		MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
		GridView grid = creations.findViewById(R.id.creation_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// The test relies on position 1 being PhotoMixture_2.jpg; the delete check later confirms
		// it, since only that file vanishes.
		grid.performItemClick(null, 1, 1);

		ViewImage viewer = Screens.next(creations, ViewImage.class);
		// Runs the main looper's queued tasks, so the pager has built its pages and loaded their
		// images before they are read.
		Screens.idle();
		ViewPager pager = viewer.findViewById(R.id.displayimage);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(2, pager.getAdapter().getCount());
		assertTrue(Screens.shown(viewer.images.get(1)).getWidth() < 1600);

		viewer.findViewById(R.id.delete_icon).performClick();
		assertFalse(second.exists());
		assertTrue(new File(folder, "PhotoMixture_1.jpg").exists());
		// A fresh MyCreationActivity built from the viewer's intent, so the count of one shows the
		// folder was read again rather than an old adapter reused.
		creations = Screens.next(viewer, MyCreationActivity.class);
		assertEquals(1, ((GridView) creations.findViewById(R.id.creation_grid)).getAdapter().getCount());
	}
}
