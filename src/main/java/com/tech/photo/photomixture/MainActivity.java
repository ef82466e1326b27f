/*
 * Home screen with three buttons leading to the photo browser, the camera screen and saved
 * creations, each showing an interstitial ad first. A picked image that comes back through
 * onActivityResult is decoded into Utils and opens the crop screen. The ad handler is rebuilt in
 * onResume, and every click handler depends on it being set by then.
 */
package com.tech.photo.photomixture;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.example.media.gallery.MediaGalleryController;
import com.example.media.gallery.PhotoDisplayActivity;

import java.io.FileNotFoundException;
import java.io.IOException;

public class MainActivity extends Activity {
	protected static final int PICK_IMAGE_REQUEST = 0;
	public boolean camera_pressed = false;
	public boolean gallery_pressed = false;
	MediaGalleryController galleryController;
	AdRequestHandler adhandler;
	String intrestialid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		loadMedia();

		// The click handlers run only after onResume has created adhandler, so they can use it
		// without a null check.
		ImageView Pixal = findViewById(R.id.gallery);
		ImageView myimages = findViewById(R.id.myimages);
		ImageView camara = findViewById(R.id.camara);
		Pixal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adhandler.showInterstitial();
				gallery_pressed = true;
				Intent intent = new Intent(MainActivity.this,
						PhotoDisplayActivity.class);
				startActivity(intent);
				// The flag is set after startActivity returns, before the next screen is created,
				// so that screen can read it.
				Utils.gallery = true;

			}
		});

		camara.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				adhandler.showInterstitial();

				Intent intent = new Intent(MainActivity.this,
						CameraActivity.class);
				startActivity(intent);
			}
		});

		myimages.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				adhandler.showInterstitial();
				startActivity(new Intent(getApplicationContext(),
						MyCreationActivity.class));
				overridePendingTransition(0, 0);
			}
		});
	}

	@Override
	protected void onResume() {

		super.onResume();
		// The ad handler and its interstitial request are created again on every resume, so an ad
		// is loaded each time the screen returns.
		intrestialid = getResources().getString(R.string.admob_intrestial);
		adhandler = new AdRequestHandler(intrestialid, this, this);
		adhandler.requestIntrestial_handler(this);
		adhandler.show_banner();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result with data for PICK_IMAGE_REQUEST is handled; cancels and other
		// request codes are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_IMAGE_REQUEST) {
				if (null != data) {
					gallaryCode(data);
				}
			}
		}
	}

	/**
	 * Stores the picked Uri, its file path (null when the provider gives none) and the decoded
	 * bitmap in Utils. Utils.bits is the image read by FreeCropView and TouchView. If decoding
	 * fails, the crop screen does not open.
	 */
	private void gallaryCode(Intent data) {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		// Get the cursor
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		// Move to first row
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		// The path is null when the cursor has no rows or the DATA column is absent.
		Utils.pth = cursor.getCount() > 0 && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
		Utils.selectphoto1 = selectedImage;
		// The cursor is closed before decoding, so the decode step never holds it open.
		cursor.close();
		try {
			Utils.bits = MediaStore.Images.Media.getBitmap(
					this.getContentResolver(), Utils.selectphoto1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		Intent i = new Intent(this, CropViewActivity.class);
		startActivity(i);
	}
   
	void loadMedia() {
		galleryController = new MediaGalleryController();
		galleryController.loadGalleryPhotosAlbums(getApplicationContext());
	}

	@Override
	public void onBackPressed() {

		// The task goes to the background before finishing, so the back button does not return to
		// a previous screen of the app.
		moveTaskToBack(true);
		finish();

		super.onBackPressed();

	}

}
