/*
 * Runs a live camera preview on a SurfaceView, takes one picture and hands it on to
 * CropViewActivity. The SurfaceHolder callbacks own the camera: surfaceCreated opens it,
 * surfaceChanged starts the preview and surfaceDestroyed releases it. With two cameras, the
 * openCameraZero flag picks which one surfaceCreated opens. That flag is inverted on each open, on
 * each capture and in onPause, and the switch button re-runs onCreate to build a new surface.
 * After capture the picture is decoded, rotated for the camera that took it, shown, stored in the
 * shared Util.bm, and the activity moves on to cropping. A bright-screen wake lock is held from
 * onResume to onPause.
 */
package com.tech.photo.photomixture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class CameraActivity extends Activity implements SurfaceHolder.Callback,
		View.OnClickListener {

	Camera camera;
	/**
	 * Static, so the camera count result is kept across instances; surfaceCreated and the switch
	 * button both read it.
	 */
	static boolean hasTwoCameras;
	ImageView capture, switchCamera, flash, off;

	SurfaceHolder surfaceHolder;
	boolean previewing = false;
	static boolean alreadyCaptured;
	int cameraCount;
	Button tb;
	/**
	 * When set before launch, onCreate shows the bitmap in Util.bm in the image view and clears
	 * the flag so this happens once.
	 */
	static boolean front = false;
	FrameLayout rl;
	RelativeLayout rl_main, rl_iv;
	Camera.Parameters params;
	Bitmap bmp;
	String name;
	Canvas canvas;
	Button extra;
	/**
	 * Chooses the id surfaceCreated opens when two cameras exist: true opens id 0, false opens id
	 * 1, and each open inverts it.
	 */
	boolean openCameraZero = true;
	private boolean hasFlash;
	boolean state = true, v_flag = true, capture1 = true;
	/**
	 * camId is the id last passed to Camera.open and picks the rotation used in onPictureTaken;
	 * the screen sizes come from onCreate.
	 */
	int camId, height, width, screenHeight, screenWidth;
	BitmapFactory.Options opts;
	SurfaceView surfaceView;
	PowerManager.WakeLock mWakeLock;
	Bitmap resultbitmap;

	ImageView iv, vi;
	boolean isFlashOn = false;

	Button recap;
	SharedPreferences prefs;
	Animation zoomIn, zoomOut;
	String mImagesPath;
	Context context;

	float pinchDistance = 0f;
	float[] lastEvent = null;

	static final int NONE = 5;
	static final int DRAG = 6;
	static final int ZOOM = 7;
	Matrix matrix = new Matrix();
	/**
	 * Rotation (and for non-zero ids a flip) applied to the captured picture in onPictureTaken.
	 */
	Matrix matrix1 = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF start = new PointF();
	PointF mid = new PointF();
	int mode = DRAG;

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);

		cameraCount = Camera.getNumberOfCameras();
		Log.d("ttts", "Camera count: " + cameraCount);

		// Two or more cameras enable switching; with fewer, surfaceCreated calls Camera.open()
		// with no id.
		if (cameraCount < 2) {
			hasTwoCameras = false;
		} else {
			hasTwoCameras = true;
		}

		this.opts = new BitmapFactory.Options();
		// Captured JPEGs are decoded at half width and half height, a quarter of the pixels: a
		// 4000x3000 picture becomes 2000x1500.
		opts.inSampleSize = 2;

		capture = findViewById(R.id.button1);
		capture.setOnClickListener(this);

		switchCamera = findViewById(R.id.butto);
		switchCamera.setOnClickListener(this);

		flash = findViewById(R.id.flash);
		flash.setOnClickListener(this);

		off = findViewById(R.id.flash12);
		off.setOnClickListener(this);

		surfaceView = findViewById(R.id.surfaceView1);

		surfaceView.setDrawingCacheEnabled(true);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this); // camera listener functionality
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); // set type of surface

		DisplayMetrics met = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(met);
		screenHeight = met.heightPixels; // setting height of the device
		screenWidth = met.widthPixels; // setting width of the device
		iv = findViewById(R.id.imageview1);

		if (front) {

			iv.setImageBitmap(com.example.media.gallery.Util.bm);
			front = false;
		}

	}

	/**
	 * Runs after surfaceCreated and after every size or format change, so a running preview is
	 * stopped before the holder is attached again and restarted.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		// Check if preview is already running
		if (previewing) {
			Log.d("ttts", "stop preview.");
			camera.stopPreview();
			previewing = false;
		}
		// Start preview only if we have camera
		if (camera != null) {
			// An IOException leaves previewing false, but the focus parameters below are still
			// applied.
			try {
				Log.d("ttts", "camera not null");
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
				Log.d("ttts", "Start preview.");
				previewing = true;

			} catch (IOException e) {
				Log.d("ttts", "Camera exception");
				e.printStackTrace();
			}
			Camera.Parameters params = camera.getParameters();
			// Continuous video focus is set only when the device lists it; otherwise the current
			// focus mode stays.
			if (params.getSupportedFocusModes().contains(
					Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			camera.setParameters(params);

		}
	}

	/**
	 * Opens the camera before surfaceChanged starts the preview; with two cameras the id
	 * alternates between 0 and 1 on each call, so a recreated surface opens the other camera.
	 */
	@SuppressLint("NewApi")
	@Override
	public void surfaceCreated(SurfaceHolder arg0) {

		if (hasTwoCameras) {
			if (openCameraZero) {
				camId = 0;
				camera = Camera.open(camId);
				openCameraZero = false;
			} else {
				camId = 1;
				camera = Camera.open(camId);
				openCameraZero = true;
			}
		} else {
			camera = Camera.open();
			camId = 0;
		}

		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		// ROTATION_0 is the display's natural rotation; in that case the preview is turned 90
		// degrees.
		if (display.getOrientation() == Surface.ROTATION_0) {
			Log.d("ttts", "orio:==Landscapeeed");

			Camera.Parameters p = camera.getParameters();
			int phei = p.getPictureSize().height;
			int pwi = p.getPictureSize().width;

			Log.d("ttts", "mool height" + screenHeight + " mool width: "
					+ screenWidth);
			Log.d("ttts", "pic height" + phei + " Pic width: " + pwi);
			Log.d("ttts",
					"preview height" + p.getPreviewSize().height
							+ " Preview width: " + p.getPreviewSize().width);

			// The screen height is passed as the width and the screen width as the height,
			// matching the 90 degree turn of the preview.
			if (phei > screenHeight) {
				p.setPreviewSize(screenHeight, screenWidth);
				p.setPictureSize(screenHeight, screenWidth);
			}

			camera.setDisplayOrientation(90);
		} else {

			Log.d("ttts", "orio:==Portraitted");

			Camera.Parameters p = camera.getParameters();
			// Camera.Size equality compares width and height, so the picture size changes only
			// when the exact screen size is listed as supported.
			if (p.getSupportedPictureSizes().contains(camera.new Size(screenWidth, screenHeight)))
				p.setPictureSize(screenWidth, screenHeight);
			camera.setDisplayOrientation(0);
			camera.setParameters(p);

		}

	}

	/**
	 * Crops a bitmap to the smallest rectangle that holds every pixel with nonzero alpha, or
	 * returns null when there is none.
	 */
	Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
		// The bounds start outside the pixel range and move only on visible pixels; if those lie
		// only in x 3..5 and y 2..4, the crop is 3x3 at (3,2).
		int minX = sourceBitmap.getWidth();
		int minY = sourceBitmap.getHeight();
		int maxX = -1;
		int maxY = -1;
		for (int y = 0; y < sourceBitmap.getHeight(); y++) {
			for (int x = 0; x < sourceBitmap.getWidth(); x++) {
				// getPixel returns packed ARGB, so the top byte is alpha.
				int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
				if (alpha > 0) // pixel is not 100% transparent
				{
					if (x < minX)
						minX = x;
					if (x > maxX)
						maxX = x;
					if (y < minY)
						minY = y;
					if (y > maxY)
						maxY = y;
				}
			}
		}
		// With no visible pixel, maxX stays -1 while minX stays at the bitmap width.
		if ((maxX < minX) || (maxY < minY))
			return null; // Bitmap is entirely transparent

		// crop bitmap to non-transparent area and return:
		return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1,
				(maxY - minY) + 1);
	}

	/**
	 * Releases the camera so surfaceCreated can open one again; setting it to null stops
	 * surfaceChanged from using the released object.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {

		camera.stopPreview();
		Log.d("ttts", "stop preview.");
		camera.release();
		camera = null;
		previewing = false;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.flash:

			// The two flash icons swap visibility. isFlashOn turns the torch on before the picture
			// is taken.
			off.setVisibility(View.VISIBLE);
			flash.setVisibility(View.GONE);
			isFlashOn = true;
			break;

		case R.id.flash12:

			off.setVisibility(View.GONE);
			flash.setVisibility(View.VISIBLE);
			isFlashOn = false;
			break;

		case R.id.button1:

			// Torch mode is set just before the shot so the light stays on during capture.
			if (isFlashOn) {
				params = camera.getParameters();
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
			}
			// Only the JPEG callback is given, so no shutter or raw data is delivered.
			camera.takePicture(null, null, new Camera.PictureCallback() {
				@Override
				public void onPictureTaken(byte[] data, Camera cam) {
					if (isFlashOn) {
						camera.startPreview();
					}
					surfaceView.setVisibility(View.INVISIBLE);
					// Undoes the inversion made by surfaceCreated, so the camera that took this
					// picture is the one opened next time.
					openCameraZero = !openCameraZero;
					Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length,
							opts);

					// Id 0 gets a 90 degree turn; any other id is flipped vertically, then turned
					// 270 degrees. Either way width and height swap, so 2000x1500 comes out
					// 1500x2000.
					if (camId == 0) {
						matrix1.postRotate(90);
					} else {
						matrix1.preScale(1, -1);
						matrix1.postRotate(270);
					}

					int wi = bmp.getWidth();
					int he = bmp.getHeight();

					Log.d("ttts", "Bitmap width: " + wi + " Height: " + he);
					Log.d("ttts", "width: " + screenWidth + " Height: "
							+ screenHeight);

					Bitmap rotatedBitmap = Bitmap.createBitmap(bmp, 0, 0, wi,
							he, matrix1, true);

					// Only the trimmed copy is shown here; the untrimmed rotated bitmap is the one
					// passed on.
					Bitmap trimmedBitmap = CropBitmapTransparency(rotatedBitmap);

					iv.setImageBitmap(trimmedBitmap);

					surfaceView.setVisibility(View.VISIBLE);
					// CropViewActivity takes this static bitmap when Utils.camera is true.
					com.example.media.gallery.Util.bm = rotatedBitmap;

					fixMediaDirForKitkat();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
							bytes);

					Utils.camera = true;
					// Gives Utils.selectedImageUri a non-null value so CropViewActivity's null
					// check passes; the camera flag, not this Uri, decides which bitmap is used.
					Utils.selectedImageUri = Uri.parse("sdfsdfsdff");
					Intent i = new Intent(getApplicationContext(),
							CropViewActivity.class);
					startActivity(i);
					// Finishing keeps the camera screen off the back stack once cropping starts.
					CameraActivity.this.finish();
				}
			});

			break;

		case R.id.butto:

			if (hasTwoCameras) {
				// Running onCreate again replaces the content view. The new surface's
				// surfaceCreated then opens the id that openCameraZero now selects.
				onCreate(null);
			} else {
				Toast.makeText(this, "Front Camera Not Detected.",
						Toast.LENGTH_LONG).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// surfaceCreated flips openCameraZero when it opens a camera. Flipping it back here makes
		// the same camera reopen after resume.
		openCameraZero = !openCameraZero;
		// A new wake lock is created in each onResume, so each pause releases the one taken by the
		// matching resume.
		mWakeLock.release();
		if (bmp != null) {
			bmp.recycle();
		}
		if (resultbitmap != null) {
			resultbitmap.recycle();
		}
	}

	/**
	 * Makes sure DCIM/Camera exists under external storage, creating parent folders as needed.
	 */
	private void fixMediaDirForKitkat() {

		File sdcard = Environment.getExternalStorageDirectory();

		if (sdcard != null) {
			final File mediaDir = new File(sdcard, "DCIM/Camera");
			if (!mediaDir.exists()) {

				mediaDir.mkdirs();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("ttts", "onresume");
		// A bright-screen wake lock keeps the display on while the preview runs; onPause releases
		// it.
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"My Tag");
		mWakeLock.acquire();
		if (rl != null) {
			name = prefs.getString("name", "s0");
			Log.d("ttts", "rl enteredddd................");
			rl.setBackgroundResource(getResources().getIdentifier(name,
					"drawable", getPackageName()));
			rl.startAnimation(zoomIn);

			Log.d("ttts", "bg set");
		}

	}

	/**
	 * Back always opens MainActivity and finishes this screen instead of returning to the previous
	 * activity.
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent(getApplicationContext(), MainActivity.class);
		startActivity(i);
		finish();
	}

}
