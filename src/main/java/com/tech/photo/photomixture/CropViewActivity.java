/*
 * Lets the user crop one picture and passes the crop on to BlendMixture. onCreate picks the source
 * from shared Utils flags. A gallery path is decoded at screen size and turned upright by its EXIF
 * orientation, while a camera shot is read from Util.bm. Each flag is cleared once used so a later
 * launch does not reuse it. Save stores the cropped bitmap in Utils.bits before starting
 * BlendMixture; back goes to MainActivity.
 */
package com.tech.photo.photomixture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;

import java.io.File;

@SuppressWarnings("deprecation")
public class CropViewActivity extends Activity {

	public static final String IMAGE_PATH = null;
	public static final String ASPECT_X = null;
	public static final String ASPECT_Y = null;
	AdRequestHandler adhandler;
	ImageView save, back;
	Bitmap bmp;
	Uri selected;
	FreeCropView fcv;
	Boolean ismain = false;
	private CropImageView mImageView;
	private Bitmap mBitmap;
	private File mFileTemp;
	int w, h, screenWidth, screenHeight;
	Context context;
	int fl_width, fl_height;
	String intrestialid;
	Typeface face;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_view);

		face = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");

		back = findViewById(R.id.btnback);
		save = findViewById(R.id.save);

		TextView txt = findViewById(R.id.txt_top_crop);
		txt.setTypeface(face);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mImageView = findViewById(R.id.cropImageView);
		DisplayMetrics metrics = getApplicationContext().getResources()
				.getDisplayMetrics();

		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Free cropping: the crop box may take any width-to-height ratio.
		mImageView.setFixedAspectRatio(false);

		ismain = getIntent().getBooleanExtra("isFromMain", false);
		// Copies the "camera" extra into the shared Utils.cameraa; it is null when the extra is
		// absent.
		Utils.cameraa = getIntent().getStringExtra("camera");

		if (Utils.selectedImageUri != null) {
			selected = Utils.selectedImageUri;
			if (Utils.gallery) {
				ExifInterface exi = null;
				// The Uri string is used directly as a file path, both for EXIF and for decoding.
				String path = Utils.selectedImageUri.toString();
				int orientation = 0;
				// If ExifInterface cannot be built, exi stays null and orientation stays 0, so the
				// bitmap is not rotated.
				try {
					exi = new ExifInterface(path);
				} catch (Exception ex) {
				}
				if (exi != null) {
					orientation = exi.getAttributeInt(ExifInterface.TAG_ORIENTATION,
							0);
				}

				// Decodes scaled for the screen, passing height before width, before the EXIF
				// rotation is applied.
				bmp = BitmapCompression.decodeFile(
						new File(path), screenHeight, screenWidth);
				bmp = BitmapCompression.rotateBitmap(bmp, orientation);
				Utils.gallery = false;
			}
			// Checked after the gallery branch, so if both flags are set the camera bitmap
			// replaces the gallery one.
			if (Utils.camera) {

				bmp = com.example.media.gallery.Util.bm;
				Utils.camera = false;
			}
		}

		// Any exception from setting the bitmap is ignored and the screen stays open.
		try {
			mImageView.setImageBitmap(bmp);
		} catch (Exception e) {

		}
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// BlendMixture reads the crop from Utils.bits, so it is stored before that
				// activity starts.
				Utils.bits = mImageView.getCroppedImage();

				Intent in = new Intent(CropViewActivity.this,
						BlendMixture.class);
				CropViewActivity.this.startActivity(in);
				CropViewActivity.this.finish();
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent newIntent = new Intent(CropViewActivity.this,
						MainActivity.class);
				CropViewActivity.this.startActivity(newIntent);
				CropViewActivity.this.finish();
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new ad handler and banner are created on every resume.
		adhandler = new AdRequestHandler(this);
		adhandler.show_banner();

	}

	@Override
	public void onBackPressed() {

		Intent newIntent = new Intent(CropViewActivity.this,
				MainActivity.class);
		// CLEAR_TOP with NEW_TASK brings MainActivity forward and removes the activities above it,
		// unlike the plain intent of the on-screen back button.
		newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(newIntent);
		finish();
	}

	/**
	 * Repeats the view setup done in onCreate and, 500 ms later, locks the crop box to the
	 * screen's width-to-height ratio.
	 */
	void findById() {
		mImageView = findViewById(R.id.cropImageView);
		mImageView.setFixedAspectRatio(false);

		save = findViewById(R.id.save);

		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");

		TextView txt = findViewById(R.id.txt_top_crop);
		txt.setTypeface(custom_font);

		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				mImageView.setAspectRatio(screenWidth, screenHeight);
			}
		}, 500);

	}

	/**
	 * Scales so the longer side equals maxSize and the ratio is kept: 1200x800 with 600 gives
	 * 600x400, and 800x1200 gives 400x600; a square takes the else branch and becomes maxSize by
	 * maxSize.
	 */
	public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
		int width = image.getWidth();
		int height = image.getHeight();

		float bitmapRatio = (float) width / height;
		if (bitmapRatio > 1) {
			width = maxSize;
			height = (int) (width / bitmapRatio);
		} else {
			height = maxSize;
			width = (int) (height * bitmapRatio);
		}
		return Bitmap.createScaledBitmap(image, width, height, true);
	}

	@Override
	protected void onDestroy() {
		// Clears the keep-screen-on flag that onCreate set.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

	/**
	 * Returns the file path held in the MediaStore DATA column for a content Uri; the cursor is
	 * closed in finally even when the lookup throws.
	 */
	public String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = null;
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			cursor = context.getContentResolver().query(contentUri, proj, null,
					null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

}
