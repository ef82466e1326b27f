/*
 * Adds stickers to the editor through the real picker and checks which one is in edit. pick opens
 * StickerActivity from the intent the editor sent and clicks a grid item. It then returns the
 * result to the editor and takes the frame's last child as the new StickerView. corner and drawnAt
 * find and sample the spot where the red delete handle is drawn, which exists only while a sticker
 * is in edit. A touch there removes the newest sticker.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.example.newsticker.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {

	static StickerView pick(BlendMixture editor, int position) {
		editor.findViewById(R.id.stickers).performClick();
		// This same intent is handed back to receiveResult below, which is how Robolectric finds
		// the request code the editor used.
		Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
		StickerActivity stickers = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
		GridView grid = stickers.findViewById(R.id.tattooGrid);
		assertEquals(2, grid.getAdapter().getCount());
		// Picking writes the chosen name into the static Utils.SelectedStickerName, which corner
		// reads afterwards.
		grid.performItemClick(null, position, position);
		assertEquals(Activity.RESULT_OK, shadowOf(stickers).getResultCode());
		assertEquals(stickers.stickerName[position], Utils.SelectedStickerName);

		shadowOf(editor).receiveResult(intent, Activity.RESULT_OK, null);
		// Lets the editor's queued work run, so the new sticker is added and sized before it is
		// fetched.
		Screens.idle();
		FrameLayout frame = editor.findViewById(R.id.frame);
		// Assumes the newest sticker is always the frame's last child.
		return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
	}

	/** The top left corner of the sticker picture, where the delete handle shows while in edit. */
	static float[] corner(StickerView sticker) {
		// Matches the centring StickerView applies on its first size: a 400 by 300 view with a 100
		// by 50 picture gives (150, 125). Valid only while the sticker has not been moved or
		// turned.
		Bitmap picture = BlendMixture.getBitmapFromAsset(sticker.getContext(), "sticker/" + Utils.SelectedStickerName);
		return new float[] { (sticker.getWidth() - picture.getWidth()) / 2f,
				(sticker.getHeight() - picture.getHeight()) / 2f };
	}

	static int drawnAt(StickerView sticker, float[] point) {
		Bitmap drawn = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
		sticker.draw(new Canvas(drawn));
		// Coordinates are truncated toward zero, so a corner at 150.5 samples column 150.
		return drawn.getPixel((int) point[0], (int) point[1]);
	}

	@Test
	public void pickedStickersGoOnThePhotoAndTheNewestTakesEdit() {
		BlendMixture editor = EditorTest.editor();
		StickerView first = pick(editor, 0);
		float[] firstCorner = corner(first);
		assertEquals(Color.RED, drawnAt(first, firstCorner));

		StickerView second = pick(editor, 1);
		float[] secondCorner = corner(second);
		// Picking a second sticker must take the first out of edit, so its handle is gone.
		assertNotEquals(Color.RED, drawnAt(first, firstCorner));
		assertEquals(Color.RED, drawnAt(second, secondCorner));

		FrameLayout frame = editor.findViewById(R.id.frame);
		// A down on the second sticker's handle, dispatched through the frame. The expected single
		// child shows that the frame held only the two stickers and that the delete removed the
		// newest one.
		frame.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, secondCorner[0], secondCorner[1], 0));
		assertEquals(1, frame.getChildCount());
		assertSame(first, frame.getChildAt(0));
	}
}
