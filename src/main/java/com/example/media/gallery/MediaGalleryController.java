/*
 * Runs one MediaStore query for the bucket name, file path and date taken of every external image,
 * sorts the rows newest first, and folds them into albums in that order. A LinkedHashMap keeps
 * insertion order, and each album is created by its newest photo, so the albums come out ordered
 * by their newest photo and each album's photos stay newest first. Each load replaces the static
 * list that the albums screen reads; nothing from an earlier load is kept.
 */
package com.example.media.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * Reads the device's photos from MediaStore and groups them into albums, one per bucket.
 */
public class MediaGalleryController {

	/**
	 * The albums, the one with the newest photo first.
	 */
	public static ArrayList<AlbumEntry> photoAlbumsSorted = new ArrayList<AlbumEntry>();

	/**
	 * An album is only created when its first photo arrives, and that photo is added at once, so
	 * photos is never empty.
	 */
	public static class AlbumEntry {
		public final String bucketName;
		/**
		 * File paths, newest first.
		 */
		public final ArrayList<String> photos = new ArrayList<String>();

		AlbumEntry(String bucketName) {
			this.bucketName = bucketName;
		}
	}

	public void loadGalleryPhotosAlbums(Context context) {
		String[] projection = { MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_TAKEN };
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		// No selection or sort order: every row comes back and the sorting happens below. A null
		// cursor leaves the list empty.
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				// Row layout is {date taken, bucket, path}, which differs from the projection
				// order, so the indexes used below must match this array and not the projection.
				rows.add(new Object[] { cursor.getLong(2), cursor.getString(0), cursor.getString(1) });
			}
			cursor.close();
		}
		Collections.sort(rows, new Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				// b compared to a gives descending dates, e.g. 1, 3, 2 sorts to 3, 2, 1.
				return ((Long) b[0]).compareTo((Long) a[0]);
			}
		});
		LinkedHashMap<String, AlbumEntry> albums = new LinkedHashMap<String, AlbumEntry>();
		for (Object[] row : rows) {
			// Keyed by display name, so two buckets with the same name share one album.
			AlbumEntry album = albums.get(row[1]);
			if (album == null) {
				album = new AlbumEntry((String) row[1]);
				albums.put(album.bucketName, album);
			}
			album.photos.add((String) row[2]);
		}
		// E.g. rows (A,1), (B,2), (A,3) sort to 3A, 2B, 1A, which gives album A [new, old] first,
		// then album B [mid].
		photoAlbumsSorted = new ArrayList<AlbumEntry>(albums.values());
	}
}
