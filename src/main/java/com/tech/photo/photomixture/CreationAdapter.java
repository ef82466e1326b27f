/*
 * Reads the static MyCreationActivity.listFile on every call, so the count and the pictures follow
 * whatever that screen last loaded. Each cell is an ImageView built in code, 100dp high and
 * centre-cropped, decoded from its file on every bind.
 */
package com.tech.photo.photomixture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * The thumbnails of MyCreationActivity.listFile.
 */
public class CreationAdapter extends BaseAdapter {

	private final Context context;

	public CreationAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return MyCreationActivity.listFile.length;
	}

	@Override
	public Object getItem(int position) {
		return MyCreationActivity.listFile[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever returns ImageViews, so any recycled view
		// is one.
		ImageView thumb = convertView == null ? new ImageView(context) : (ImageView) convertView;
		int size = (int) (100 * context.getResources().getDisplayMetrics().density);
		thumb.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The decode keeps both sides at least the cell size in pixels, e.g. 300 at density 3.0,
		// before the view crops it.
		thumb.setImageBitmap(BitmapCompression.decodeFile(MyCreationActivity.listFile[position], size, size));
		return thumb;
	}
}
