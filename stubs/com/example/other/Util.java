package com.example.other;

import android.widget.GridView;
import android.widget.ImageView;

/**
 * Replacement for the emoji library's shared views: the newest EmojiconsPopup's colour map and
 * emoji grid.
 */
public class Util {

	public static ImageView color_img;
	public static GridView gridview;
}
