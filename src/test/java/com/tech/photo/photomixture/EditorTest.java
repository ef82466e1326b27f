/*
 * Runs BlendMixture, the editor, on a 100x100 photo placed in Utils.bits. It checks the blended
 * image, the two-item background strip, the opacity seek bar, flip and its undo, pinch zoom, and
 * the next button's hand-off to ShareActivity with a saved file and a send intent.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

	/** The editor as the crop screen opens it, with a 100x100 photo, red left and blue right. */
	static BlendMixture editor() {
		Utils.bits = Screens.halves(100, 100);
		BlendMixture editor = Robolectric.buildActivity(BlendMixture.class).setup().get();
		Screens.idle();
		return editor;
	}

	/**
	 * One pointer per x,y pair, with ids 0, 1 and so on; e.g. (50,100, 250,100) gives two pointers
	 * 200 apart. Both precisions are 1; meta, button, device, edge, source and flags are 0.
	 */
	static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void blendsThePhotoAndTakesBackgroundOpacityAndFlip() {
		BlendMixture editor = editor();
		ImageView photo = editor.findViewById(R.id.imglow);
		Bitmap blended = Screens.shown(photo);
		// The corner (2,2) must be fully transparent, while (30,50) inside the red half stays
		// opaque red.
		assertEquals(0, Color.alpha(blended.getPixel(2, 2)));
		assertTrue(Screens.red(blended.getPixel(30, 50)));
		assertEquals(255, Color.alpha(blended.getPixel(30, 50)));

		HorizontalListView strip = editor.findViewById(R.id.Pixal_list);
		// The bg asset folder must hold exactly two images.
		assertEquals(2, strip.getAdapter().getCount());
		// Picks the second background; its top-left pixel must match that asset and differ from
		// the first asset's.
		strip.performItemClick(null, 1, 1);
		Bitmap chosen = ((BitmapDrawable) editor.findViewById(R.id.background).getBackground()).getBitmap();
		assertEquals(BlendMixture.getBitmapFromAsset(editor, "bg/" + editor.backgroundName[1]).getPixel(0, 0),
				chosen.getPixel(0, 0));
		assertTrue(chosen.getPixel(0, 0) != BlendMixture.getBitmapFromAsset(editor, "bg/" + editor.backgroundName[0]).getPixel(0, 0));

		// The editor starts at image alpha 250, and the seek bar's progress becomes the alpha
		// directly, 100 giving 100.
		assertEquals(250, photo.getImageAlpha());
		((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(100);
		assertEquals(100, photo.getImageAlpha());

		// A mirror maps x to 99 - x, so (30,50) turns blue and (69,50) turns red.
		editor.findViewById(R.id.flip).performClick();
		assertTrue(Screens.blue(Screens.shown(photo).getPixel(30, 50)));
		assertTrue(Screens.red(Screens.shown(photo).getPixel(69, 50)));
		// A second flip must bring back the original bitmap object, not a mirrored copy of a copy.
		editor.findViewById(R.id.flip).performClick();
		assertSame(blended, Screens.shown(photo));
	}

	@Test
	public void pinchScalesThePhotoByTheFingersDistanceRatio() {
		ImageView photo = editor().findViewById(R.id.imglow);
		// The fingers start 100 apart and move to 200 apart, so the matrix scale must be 200 / 100
		// = 2.
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				100, 100, 200, 100));
		photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		float[] values = new float[9];
		photo.getImageMatrix().getValues(values);
		assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
	}

	@Test
	public void nextSavesOneCreationThatShareSends() {
		BlendMixture editor = editor();
		File folder = MyCreationActivity.creationFolder(editor);
		// Counted first because the folder lies in shared storage and may hold earlier creations.
		int before = folder.exists() ? folder.list().length : 0;

		// Next opens ShareActivity, whose onCreate writes the file, so one click adds exactly one
		// file.
		editor.findViewById(R.id.next).performClick();
		ShareActivity share = Screens.next(editor, ShareActivity.class);
		assertEquals(before + 1, folder.list().length);
		// The JPEG on disk must keep the width of Utils.savebits.
		assertEquals(Utils.savebits.getWidth(), android.graphics.BitmapFactory.decodeFile(share.saved.getPath()).getWidth());

		share.findViewById(R.id.share).performClick();
		// The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, so the test unwraps it.
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(share.saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
