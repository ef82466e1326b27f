/*
 * Feeds CropViewActivity a camera picture through the static Util.bm and the Utils flags. Save
 * must put a wider-than-high crop, red at its left edge, into Utils.bits and start BlendMixture.
 * Back must start MainActivity.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.example.media.gallery.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

	@Test
	public void saveHandsTheCropToTheEditorAndBackGoesHome() {
		Util.bm = Screens.halves(40, 20);
		Utils.camera = true;
		Utils.gallery = false;
		Utils.selectedImageUri = Uri.parse("camera");
		// Cleared, so a non-null Utils.bits after save shows that the crop screen wrote it.
		Utils.bits = null;
		CropViewActivity crop = Robolectric.buildActivity(CropViewActivity.class).setup().get();

		crop.findViewById(R.id.save).performClick();
		// Red at x = 1 on the middle row means the crop kept the left edge of the source.
		assertTrue(Utils.bits.getWidth() > Utils.bits.getHeight());
		assertTrue(Screens.red(Utils.bits.getPixel(1, Utils.bits.getHeight() / 2)));
		assertEquals(BlendMixture.class.getName(), Screens.nextName(crop));
		crop.findViewById(R.id.btnback).performClick();
		assertEquals(MainActivity.class.getName(), Screens.nextName(crop));
	}
}
