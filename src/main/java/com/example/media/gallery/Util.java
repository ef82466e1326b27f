/*
 * Passes one bitmap between screens through a static field.
 */
package com.example.media.gallery;

import android.graphics.Bitmap;

/**
 * Hands the camera's captured photo to the crop screen.
 */
public class Util {

	public static Bitmap bm;
}
