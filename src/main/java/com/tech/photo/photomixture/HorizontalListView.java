/*
 * Adds nothing to Gallery. Only the constructor the layout inflater calls is defined, so the view
 * can be inflated from XML but not built in code from a Context alone.
 */
package com.tech.photo.photomixture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The editor's background strip: a horizontally scrolling adapter view. The framework's Gallery
 * does the scrolling, the item clicks and the adapter work.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
