/*
 * Drives CameraActivity with a Robolectric shadow camera that records the flash mode at capture
 * and answers takePicture at once with a prepared JPEG of a 40x20 picture. With one camera
 * registered, the switch button must show a toast. After flash and capture, the crop screen must
 * show the picture at 10x20 with red on top and blue below.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraTest.JpegCamera.class)
public class CameraTest {

	/** The host's camera, handing a real JPEG to the picture callback. */
	@Implements(Camera.class)
	public static class JpegCamera extends ShadowCamera {
		/**
		 * Static because Robolectric builds the shadow itself: the test writes jpeg before capture
		 * and reads flashAtCapture afterwards.
		 */
		static byte[] jpeg;
		static String flashAtCapture;
		@RealObject
		Camera camera;

		@Implementation
		protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
				Camera.PictureCallback picture) {
			// Read before the callback runs, so it records the mode in effect at the moment of
			// capture.
			flashAtCapture = camera.getParameters().getFlashMode();
			// Calls the JPEG callback synchronously with the stored bytes; the shutter and raw
			// callbacks are never called.
			picture.onPictureTaken(jpeg, camera);
		}
	}

	@Test
	public void oneCameraCannotSwitchAndCaptureWithFlashOpensTheCropTurned() {
		// Utils fields are static and outlive a test, so each test sets the ones it relies on.
		Utils.gallery = false;
		// Only camera 0 is registered, so there is no second camera to switch to.
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Screens.halves(40, 20).compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
		JpegCamera.jpeg = jpeg.toByteArray();

		CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) camera.findViewById(R.id.surfaceView1)).getFakeSurfaceHolder();
		// The fake holder fires nothing on its own, so the test plays a surface creation and a
		// 320x480 size change to every callback the activity registered.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 320, 480);
		}
		// With a single camera the switch must fail with this toast.
		camera.findViewById(R.id.butto).performClick();
		assertEquals("Front Camera Not Detected.", ShadowToast.getTextOfLatestToast());

		camera.findViewById(R.id.flash).performClick();
		// Flash is clicked before capture, so the shadow must record torch mode.
		camera.findViewById(R.id.button1).performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, JpegCamera.flashAtCapture);
		CropViewActivity crop = Screens.next(camera, CropViewActivity.class);
		Bitmap shown = Screens.shown(((android.view.ViewGroup) crop.findViewById(R.id.cropImageView)).getChildAt(0));
		// The 40x20 capture must arrive turned to portrait at 10x20, with red at (5, 2) and blue
		// at (5, 17).
		assertEquals(10, shown.getWidth());
		assertEquals(20, shown.getHeight());
		assertTrue(Screens.red(shown.getPixel(5, 2)));
		assertTrue(Screens.blue(shown.getPixel(5, 17)));
	}
}
