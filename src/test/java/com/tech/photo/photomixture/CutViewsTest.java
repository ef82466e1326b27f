/*
 * Exercises FreeCropView and TouchView directly, without an activity: each view is laid out by
 * hand and fed synthetic touch events, and then its bitmaps are read back pixel by pixel.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CutViewsTest {

	/**
	 * Solid opaque red, so any transparent pixel found later was cut or erased by the view.
	 */
	static Bitmap red(int size) {
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		return bitmap;
	}

	static void touch(View view, int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void freeAndCircularCropsKeepWhatTheirOutlinesHold() {
		Utils.bits = red(200);
		// Both set to 300, the size the view is laid out at below.
		Utils.w = Utils.h = 300;
		FreeCropView view = new FreeCropView(RuntimeEnvironment.getApplication());
		view.layout(0, 0, 300, 300);
		// Traces the square (90,90) to (210,210) clockwise and lifts the finger at its last
		// corner.
		touch(view, MotionEvent.ACTION_DOWN, 90, 90);
		touch(view, MotionEvent.ACTION_MOVE, 210, 90);
		touch(view, MotionEvent.ACTION_MOVE, 210, 210);
		touch(view, MotionEvent.ACTION_MOVE, 90, 210);
		touch(view, MotionEvent.ACTION_UP, 90, 210);

		Bitmap cut = view.getCropedBitmap();
		// (100,100) must stay red while (5,5) and (195,100) must be fully transparent: only what
		// the outline encloses survives.
		assertEquals(Color.RED, cut.getPixel(100, 100));
		assertEquals(0, Color.alpha(cut.getPixel(5, 5)));
		assertEquals(0, Color.alpha(cut.getPixel(195, 100)));

		// A 400x300 input gives a circle 300 wide, its shorter side. The top centre stays red and
		// the bottom-right corner is transparent.
		Bitmap circle = FreeCropView.getCircularBitmap(Bitmap.createBitmap(red(400), 0, 0, 400, 300));
		assertEquals(300, circle.getWidth());
		assertEquals(Color.RED, circle.getPixel(150, 5));
		assertEquals(0, Color.alpha(circle.getPixel(295, 295)));
	}

	@Test
	public void touchClearsTheOverlayUnderTheFingerOnly() {
		Utils.bits = red(300);
		TouchView view = new TouchView(RuntimeEnvironment.getApplication());
		// bgr is all transparent. overlay is the same object as Utils.bits, so erasing it also
		// changes Utils.bits.
		view.bgr = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		view.overlay = Utils.bits;
		view.overlayDefault = red(300);
		view.layout(0, 0, 300, 300);
		// A single press at the centre, with no move.
		touch(view, MotionEvent.ACTION_DOWN, 150, 150);
		view.draw(new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));

		// The alpha under the finger must drop below 10, while (10,10) and (290,150), far from
		// (150,150), stay opaque red, so the erase stays local.
		assertTrue(Color.alpha(view.overlay.getPixel(150, 150)) < 10);
		assertEquals(Color.RED, view.overlay.getPixel(10, 10));
		assertEquals(Color.RED, view.overlay.getPixel(290, 150));
	}
}
