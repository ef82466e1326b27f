/*
 * Checks the sample-size choice and the orientation mapping on two-colour bitmaps from
 * Screens.halves, reading single pixels to tell which half ended where.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class BitmapCompressionTest {

	@Test
	public void decodesAtTheLargestPowerOfTwoThatKeepsTheScreenSize() throws Exception {
		File photo = Screens.jpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.jpg"),
				Screens.halves(400, 200));
		// 400x200 with height 50 and width 100: halving to 200x100 and then to 100x50 still fits,
		// but 50x25 falls below width 100, so scale stops at 4 and the width is 100.
		assertEquals(100, BitmapCompression.decodeFile(photo, 50, 100).getWidth());
		// With height 60, 400/4 gives a height of 50, which is below 60, so scale stays 2 and the
		// width is 200.
		assertEquals(200, BitmapCompression.decodeFile(photo, 60, 100).getWidth());
	}

	@Test
	public void turnsByTheExifOrientationAndLeavesNormalAlone() {
		Bitmap photo = Screens.halves(40, 20);
		// Normal falls to the default branch, so the same object must come back.
		assertSame(photo, BitmapCompression.rotateBitmap(photo, ExifInterface.ORIENTATION_NORMAL));
		// ROTATE_270 is a -90 turn: 40x20 becomes 20x40, and the pixel at (10, 5) near the top
		// must be blue.
		Bitmap turned = BitmapCompression.rotateBitmap(photo, ExifInterface.ORIENTATION_ROTATE_270);
		assertEquals(40, turned.getHeight());
		assertTrue(Screens.blue(turned.getPixel(10, 5)));
		// A horizontal mirror maps x to 39 - x, so (35, 10) must hold what was at (4, 10).
		assertTrue(Screens.red(BitmapCompression.rotateBitmap(photo, ExifInterface.ORIENTATION_FLIP_HORIZONTAL).getPixel(35, 10)));
	}
}
