/*
 * Reads MediaGalleryController.photoAlbumsSorted each time the list draws, so that list must
 * already be loaded before this screen opens. The chosen position travels in the static
 * Utils.imagePo, not in the intent, and this screen then finishes. Back goes explicitly to
 * MainActivity.
 */
package com.example.media.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tech.photo.photomixture.BitmapCompression;
import com.tech.photo.photomixture.FolderImageActivity;
import com.tech.photo.photomixture.MainActivity;
import com.tech.photo.photomixture.R;
import com.tech.photo.photomixture.Utils;

import java.io.File;

/**
 * The albums screen: one row per album with its newest photo, its name and its photo count. A
 * tap opens the album's photos.
 */
public class PhotoDisplayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_display);
		ListView albums = findViewById(R.id.album_list);
		albums.setAdapter(new AlbumAdapter());
		albums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An index into photoAlbumsSorted; it stays meaningful only while that list is not
				// reloaded.
				Utils.imagePo = position;
				startActivity(new Intent(PhotoDisplayActivity.this, FolderImageActivity.class));
				// Finishing keeps this screen off the back stack underneath the album screen.
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity and finishes, instead of the default back, which would only close
		// this activity.
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}

	class AlbumAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return MediaGalleryController.photoAlbumsSorted.size();
		}

		@Override
		public Object getItem(int position) {
			return MediaGalleryController.photoAlbumsSorted.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row when the list passes one. Otherwise it inflates item_album
			// without attaching it, because the list attaches it.
			View row = convertView != null ? convertView
					: getLayoutInflater().inflate(R.layout.item_album, parent, false);
			// photos.get(0) is the newest photo, and every album has at least one. The cover is
			// decoded from disk on each call at the largest halving that keeps both sides at least
			// 64 pixels, e.g. a 4000x3000 photo decodes at 1/32, about 125x93.
			MediaGalleryController.AlbumEntry album = MediaGalleryController.photoAlbumsSorted.get(position);
			((TextView) row.findViewById(R.id.album_name)).setText(album.bucketName);
			((TextView) row.findViewById(R.id.album_count)).setText(String.valueOf(album.photos.size()));
			((ImageView) row.findViewById(R.id.album_cover)).setImageBitmap(
					BitmapCompression.decodeFile(new File(album.photos.get(0)), 64, 64));
			return row;
		}
	}
}
