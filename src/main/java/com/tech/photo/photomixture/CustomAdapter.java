/*
 * Maps each name to the asset path folder/name and shows that bitmap capped at 80dp each way. The
 * folder is fixed at construction: the public constructor picks bg, and subclasses pass their own.
 */
package com.tech.photo.photomixture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One thumbnail per file name of an asset folder: bg/ for the editor's background strip.
 */
public class CustomAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Held by reference, so later changes the caller makes to the list change getCount and
	 * getView.
	 */
	private final ArrayList<String> names;
	private final String folder;

	public CustomAdapter(Context context, ArrayList<String> names) {
		this(context, names, "bg");
	}

	/**
	 * Protected, so only subclasses and this package choose another folder, e.g. StickerAdpt's
	 * sticker.
	 */
	protected CustomAdapter(Context context, ArrayList<String> names, String folder) {
		this.context = context;
		this.names = names;
		this.folder = folder;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumb = convertView == null ? new ImageView(context) : (ImageView) convertView;
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		// With adjusted bounds the view keeps the image's aspect ratio within the caps, e.g. a 2:1
		// image fits 80x40dp.
		thumb.setAdjustViewBounds(true);
		thumb.setMaxWidth(size);
		thumb.setMaxHeight(size);
		// The asset is decoded again on every bind; nothing is cached.
		thumb.setImageBitmap(BlendMixture.getBitmapFromAsset(context, folder + "/" + names.get(position)));
		return thumb;
	}
}
