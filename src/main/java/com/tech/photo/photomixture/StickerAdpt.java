/*
 * Only fixes the folder; the count, the items and the thumbnail sizing all come from
 * CustomAdapter.
 */
package com.tech.photo.photomixture;

import android.content.Context;

import java.util.ArrayList;

/**
 * StickerActivity's grid: one thumbnail per file name of the assets sticker/ folder.
 */
public class StickerAdpt extends CustomAdapter {

	public StickerAdpt(Context context, ArrayList<String> names) {
		super(context, names, "sticker");
	}
}
