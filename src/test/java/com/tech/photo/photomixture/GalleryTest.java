/*
 * Serves the media authority from Media, an in-memory provider, so MediaGalleryController and the
 * gallery screens see only the rows the test adds. The first test walks from home to the albums,
 * into one album and on to the crop screen, checking that the EXIF turn is applied. The second
 * test checks bucket grouping and newest-first order on the controller alone, including an empty
 * store.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.media.gallery.MediaGalleryController;
import com.example.media.gallery.PhotoDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	/** The host's media store, serving a row per photo that the test adds. */
	public static class Media extends ContentProvider {
		/**
		 * Static and shared by both tests; each test clears it before adding rows.
		 */
		static final ArrayList<ContentValues> rows = new ArrayList<ContentValues>();

		/**
		 * Stored under the MediaStore column names, so query can pick each value by the
		 * projection's names.
		 */
		static void add(String bucket, String path, long dateTaken) {
			ContentValues row = new ContentValues();
			row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
			row.put(MediaStore.Images.Media.DATA, path);
			row.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
			rows.add(row);
		}

		/**
		 * Ignores selection, arguments and sort order: it returns every row in the order added,
		 * with columns in projection order. A column the row lacks becomes null.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (ContentValues row : rows) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		/** The file at the Uri's path, as the picker hands it on. */
		@Override
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
			// A missing file makes open throw FileNotFoundException.
			return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void albumsOpenTheirPhotosAndAPhotoOpensUprightInTheCrop() throws Exception {
		File photos = RuntimeEnvironment.getApplication().getCacheDir();
		File turned = Screens.jpeg(new File(photos, "Camera/turned.jpg"), Screens.halves(40, 20));
		ExifInterface exif = new ExifInterface(turned.getPath());
		// Marks the 40x20 file as turned by 90, so the crop must show it upright as 20x40.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		// A 20x20 photo in a second bucket, so the list shows two albums.
		File newer = Screens.jpeg(new File(photos, "Download/newer.jpg"), Screens.halves(20, 20));
		Media.rows.clear();
		// Camera's photo is older, 1000 against 2000, so Download must come first and Camera
		// second.
		Media.add("Camera", turned.getPath(), 1000);
		Media.add("Download", newer.getPath(), 2000);
		// The MediaStore external images Uri lives under the media authority, so the controller's
		// query reaches Media.
		Robolectric.setupContentProvider(Media.class, "media");

		MainActivity home = HomeScreenTest.launch();
		home.findViewById(R.id.gallery).performClick();
		PhotoDisplayActivity albums = Screens.next(home, PhotoDisplayActivity.class);
		ListView list = albums.findViewById(R.id.album_list);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is built straight from the adapter, with no list layout needed.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Download", ((TextView) row.findViewById(R.id.album_name)).getText().toString());
		assertEquals("1", ((TextView) row.findViewById(R.id.album_count)).getText().toString());
		// Position 1 is Camera, the album with the turned photo.
		list.performItemClick(null, 1, 1);

		FolderImageActivity album = Screens.next(albums, FolderImageActivity.class);
		Screens.idle();
		RecyclerView grid = album.findViewById(R.id.recycler_album);
		// Camera holds one photo, so the grid shows a single child.
		assertEquals(1, grid.getChildCount());
		grid.getChildAt(0).performClick();

		CropViewActivity crop = Screens.next(album, CropViewActivity.class);
		Bitmap shown = Screens.shown(((ViewGroup) crop.findViewById(R.id.cropImageView)).getChildAt(0));
		// 20x40, with red at (10,5) on top and blue at (10,35) below: the EXIF turn was applied
		// before display.
		assertEquals(20, shown.getWidth());
		assertEquals(40, shown.getHeight());
		assertTrue(Screens.red(shown.getPixel(10, 5)));
		assertTrue(Screens.blue(shown.getPixel(10, 35)));
	}

	@Test
	public void albumsAreBucketsWithTheNewestFirst() {
		Media.rows.clear();
		Robolectric.setupContentProvider(Media.class, "media");
		MediaGalleryController gallery = new MediaGalleryController();
		gallery.loadGalleryPhotosAlbums(RuntimeEnvironment.getApplication());
		// With no rows the load leaves an empty list, replacing whatever an earlier load stored.
		assertTrue(MediaGalleryController.photoAlbumsSorted.isEmpty());

		Media.add("A", "/a/old", 1);
		Media.add("B", "/b/mid", 2);
		// A's newer photo arrives after B's, yet A must come first because its newest date, 3, is
		// the highest.
		Media.add("A", "/a/new", 3);
		gallery.loadGalleryPhotosAlbums(RuntimeEnvironment.getApplication());
		assertEquals(2, MediaGalleryController.photoAlbumsSorted.size());
		// Within A the photos run newest first: date 3, then 1.
		assertEquals(Arrays.asList("/a/new", "/a/old"), MediaGalleryController.photoAlbumsSorted.get(0).photos);
		assertEquals(Arrays.asList("/b/mid"), MediaGalleryController.photoAlbumsSorted.get(1).photos);
	}
}
