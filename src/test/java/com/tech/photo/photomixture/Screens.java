/*
 * Shared helpers for the screen tests. next and nextName read the last intent an activity started
 * from its Robolectric shadow; next then checks its class and builds that activity through the
 * full lifecycle. halves and jpeg make small picture files, and red and blue test pixels loosely
 * enough to survive JPEG loss.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Helpers for walking the app's screens as the program joins them. */
final class Screens {

	/** Starts the screen that `from` started last, checking that it is of the given type. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent it returns and gives null when none is queued.
		// A screen that started nothing therefore ends in a NullPointerException at getComponent
		// rather than a failed assertion.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Same consumption as next, without building the activity; a call with nothing started throws
	 * NullPointerException.
	 */
	static String nextName(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Throws ClassCastException unless the view is an ImageView whose drawable is a
	 * BitmapDrawable.
	 */
	static Bitmap shown(View imageView) {
		return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
	}

	/** A picture whose left half is red and right half blue. */
	static Bitmap halves(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// Integer division picks the first blue column. Width 20 gives red columns 0 to 9 and blue
		// 10 to 19; width 5 gives red 0 and 1 and blue 2 to 4.
		for (int x = width / 2; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bitmap.setPixel(x, y, Color.BLUE);
			}
		}
		return bitmap;
	}

	static File jpeg(File file, Bitmap bitmap) throws IOException {
		// Creates missing folders such as the creations folder; a file with no parent path would
		// give null here and throw.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Even at quality 100 JPEG is lossy, so pixels read back are near pure red or blue,
			// not exactly equal to it.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
		return file;
	}

	static boolean red(int pixel) {
		// The thresholds absorb that loss: a read-back pixel with red 250 and blue 5 still counts
		// as red, while magenta, with blue 255, does not.
		return Color.red(pixel) > 200 && Color.blue(pixel) < 60;
	}

	static boolean blue(int pixel) {
		return Color.blue(pixel) > 200 && Color.red(pixel) < 60;
	}
}
