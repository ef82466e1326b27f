/*
 * Keeps the paths of one album, appended through addAll. Each cell is a plain ImageView built in
 * code, 120dp high and as wide as its column, which the ImageLoader fills from a file URI. A tap
 * stores the path in the static Utils.selectedImageUri and starts CropViewActivity with no extras,
 * so the crop screen takes the photo from that field.
 */
package com.example.media.gallery;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tech.photo.photomixture.CropViewActivity;
import com.tech.photo.photomixture.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos of one album as thumbnails. A tap hands the photo's path to the crop screen.
 */
public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.Holder> {

	private final Context context;
	private final ImageLoader imageLoader;
	private final ArrayList<String> photos = new ArrayList<String>();

	public PhotoListAdapter(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	/**
	 * Appends and never replaces: two calls show both lists. notifyDataSetChanged redraws every
	 * row.
	 */
	public void addAll(List<String> paths) {
		photos.addAll(paths);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return photos.size();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		ImageView thumb = new ImageView(context);
		thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// 120dp in pixels, e.g. 360 at density 3.0; the cast truncates any fraction.
		int size = (int) (120 * context.getResources().getDisplayMetrics().density);
		thumb.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
		return new Holder(thumb);
	}

	@Override
	public void onBindViewHolder(Holder holder, int position) {
		final String path = photos.get(position);
		// Prefixes the bare path with the file scheme so the loader reads it from disk.
		imageLoader.displayImage("file://" + path, (ImageView) holder.itemView);
		// The listener is set again on every bind, so a recycled holder opens its current path,
		// not one it showed earlier.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Parsing a bare path gives a Uri with no scheme whose path is the file path.
				Utils.selectedImageUri = Uri.parse(path);
				context.startActivity(new Intent(context, CropViewActivity.class));
			}
		});
	}

	static class Holder extends RecyclerView.ViewHolder {
		Holder(View itemView) {
			super(itemView);
		}
	}
}
