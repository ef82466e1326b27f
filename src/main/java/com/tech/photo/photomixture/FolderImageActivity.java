/*
 * Builds the album grid. It configures the shared image loader first, because the grid adapter is
 * given it, and then fills a RecyclerView with photos from the sorted album list in
 * MediaGalleryController. The on-screen back arrow and the system Back both open
 * PhotoDisplayActivity and finish this screen. Every resume shows a new ad banner.
 */
package com.tech.photo.photomixture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.media.gallery.ApplicationLoader;
import com.example.media.gallery.MediaGalleryController;
import com.example.media.gallery.PhotoDisplayActivity;
import com.example.media.gallery.PhotoListAdapter;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Shows the photos of one album in a 3-column grid. Utils.imagePo selects the album in
 * MediaGalleryController.photoAlbumsSorted and must be set before launch.
 */
public class FolderImageActivity extends Activity {
	public static TextView selectedIm;
	TextView Buckname, TotalaImg;
	RecyclerView image;
	PhotoListAdapter listAdapter;
	Context context;
	ImageView coverPho, grid;
	protected static Object fa;
	AdRequestHandler adhandler;
	ImageView backImageF;
	String intrestialid;
	ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_folder_image);


		// Must run before the adapter is built, since PhotoListAdapter receives the imageLoader
		// field.
		initImageLoader();

		image = findViewById(R.id.recycler_album);
		backImageF = findViewById(R.id.backImageF);

		backImageF.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(FolderImageActivity.this,
						PhotoDisplayActivity.class);
				FolderImageActivity.this.startActivity(intent);
				FolderImageActivity.this.finish();
			}
		});

		// Three columns; the layout manager is built with ApplicationLoader's application context
		// rather than this activity.
		GridLayoutManager manager = new GridLayoutManager(ApplicationLoader.applicationContext,3);
		image.setLayoutManager(manager);

		listAdapter = new PhotoListAdapter(this, imageLoader);

		image.setAdapter(listAdapter);

		listAdapter.addAll(MediaGalleryController.photoAlbumsSorted
				.get(Utils.imagePo).photos);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new ad handler and banner are created on each resume.
		adhandler = new AdRequestHandler(this);
		adhandler.show_banner();

	}

	public void passImage() {
	}

	private void initImageLoader() {
		// Bitmaps are cached in memory and on disk, decoded as RGB_565 at two bytes a pixel
		// instead of four, and faded in over 400 ms.
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new FadeInBitmapDisplayer(400)).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).memoryCache(new WeakMemoryCache())
				.defaultDisplayImageOptions(defaultOptions).build();

		// ImageLoader is a process-wide singleton; init hands it this configuration.
		imageLoader = ImageLoader.getInstance();

		imageLoader.init(config);
	}

	/**
	 * Back opens PhotoDisplayActivity and finishes this screen instead of returning to the
	 * previous activity, just like the back arrow.
	 */
	@Override

	public void onBackPressed() {


		Intent i = new Intent(getApplicationContext(), PhotoDisplayActivity.class);
		startActivity(i);
		finish();
	}

}
