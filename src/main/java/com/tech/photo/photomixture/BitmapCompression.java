/*
 * Decoding takes two passes: a bounds-only read, then a sampled read. Rotation builds a Matrix
 * from the orientation value and draws into a new bitmap, leaving the input as it was.
 */
package com.tech.photo.photomixture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;

/**
 * Decodes picked photos at about screen size and turns them upright by their EXIF orientation.
 */
public class BitmapCompression {

	/**
	 * Decodes the file with the largest power-of-two sample size that keeps both sides at least
	 * the required size; e.g. 4000x3000 for 1000x700 decodes at 1/4, 1000x750.
	 */
	public static Bitmap decodeFile(File f, int requiredHeight, int requiredWidth) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Bounds only: no pixels are allocated; only outWidth and outHeight are filled.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getAbsolutePath(), bounds);
		int scale = 1;
		// Integer division; if either side is already below its required size, scale stays 1 and
		// the full image is decoded. The parameters come height first, then width.
		while (bounds.outWidth / (scale * 2) >= requiredWidth
				&& bounds.outHeight / (scale * 2) >= requiredHeight) {
			scale *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		// BitmapFactory returns null when the file cannot be decoded.
		return BitmapFactory.decodeFile(f.getAbsolutePath(), options);
	}

	/**
	 * Applies the turn or mirror that an ExifInterface orientation value asks for. Normal and
	 * unknown values return the bitmap as it is.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		Matrix matrix = new Matrix();
		switch (orientation) {
		case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
			matrix.setScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			matrix.setRotate(180);
			break;
		case ExifInterface.ORIENTATION_FLIP_VERTICAL:
			matrix.setScale(1, -1);
			break;
		case ExifInterface.ORIENTATION_TRANSPOSE:
			// postScale applies the mirror after the 90 degree turn; setRotate then setScale would
			// discard the turn.
			matrix.setRotate(90);
			matrix.postScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			matrix.setRotate(90);
			break;
		case ExifInterface.ORIENTATION_TRANSVERSE:
			matrix.setRotate(-90);
			matrix.postScale(-1, 1);
			break;
		case ExifInterface.ORIENTATION_ROTATE_270:
			matrix.setRotate(-90);
			break;
		default:
			// Returns the very same instance, not a copy.
			return bitmap;
		}
		// Filtering smooths the resampled pixels. The turns by 90 swap the sides, e.g. 40x20
		// becomes 20x40.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}
}
