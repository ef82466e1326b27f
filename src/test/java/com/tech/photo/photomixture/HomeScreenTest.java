/*
 * Robolectric tests of the home screen, reached the way Android reaches it. launch() asks the
 * package manager for this package's launcher activity and builds MainActivity from that explicit
 * intent through the full setup lifecycle. One test renders the laid-out decor view to a PNG. One
 * feeds pick results straight into onActivityResult while DecodingMedia replaces MediaStore bitmap
 * loading. One clicks the three buttons. Each check reads the intent the activity started last
 * through Screens.nextName, which also consumes it. The pick test shares static state with
 * GalleryTest (its Media rows) and with Utils.bits.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;


import com.example.media.gallery.PhotoDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/** The host's media store, decoding the picked item for real; API 28+ throws on a non-picture. */
	@Implements(MediaStore.Images.Media.class)
	public static class DecodingMedia {
		@Implementation
		protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
			try (InputStream in = resolver.openInputStream(uri)) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// BitmapFactory.decodeStream returns null rather than throwing when the bytes are
				// no known image format, as with the text file. The null is therefore turned into
				// the IOException the app has to handle.
				if (bitmap == null) {
					throw new IOException("not a picture");
				}
				return bitmap;
			}
		}
	}

	/** The manifest's launcher activity, started as Android starts it. */
	static MainActivity launch() {
		// setPackage keeps the query to this app's own activities; if the manifest declared no
		// launcher activity, get(0) would throw IndexOutOfBoundsException.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.tech.photo.photomixture");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		// Naming the resolved component makes the intent explicit, as a launcher's is, so
		// MainActivity receives the same action, category and component it would on a device.
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		// setup() runs create, start, postCreate, resume and visible, so the window is attached
		// and laid out. Without that the decor view would measure 0 by 0, and createBitmap in the
		// drawing test would throw.
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** The start command: the launcher screen, drawn to target/first-screen.png. */
	@Test
	public void startsAndDrawsTheFirstScreen() throws Exception {
		View screen = launch().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// The target folder is not created here; FileOutputStream throws FileNotFoundException if
		// it is missing.
		try (FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"))) {
			// PNG is lossless, so the quality of 100 is ignored.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	@Config(shadows = DecodingMedia.class)
	public void aPickedPhotoOpensTheCropOnlyWhenItDecodes() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		// A 20 by 20 red-and-blue JPEG in the app cache, so its decoded width can be checked
		// against Utils.bits.
		File photo = Screens.jpeg(new File(dir, "picked.jpg"), Screens.halves(20, 20));
		File text = new File(dir, "picked.txt");
		Files.write(text.toPath(), "not a picture".getBytes());
		// rows is static and outlives each test, so it is cleared before the provider is
		// registered, dropping rows left by GalleryTest.
		GalleryTest.Media.rows.clear();
		Robolectric.setupContentProvider(GalleryTest.Media.class, "media");

		MainActivity home = launch();
		// The URI path is the file's absolute path, and no row exists for it yet. The crop screen
		// must still open, and Utils.bits must hold the picture at its full 20-pixel width.
		Intent noRow = new Intent().setData(Uri.parse("content://media" + photo.getPath()));
		home.onActivityResult(MainActivity.PICK_IMAGE_REQUEST, Activity.RESULT_OK, noRow);
		assertEquals(CropViewActivity.class.getName(), Screens.nextName(home));
		assertEquals(20, Utils.bits.getWidth());

		// This time the text file does have a row, so lookup succeeds and only decoding fails,
		// through DecodingMedia's IOException.
		GalleryTest.Media.add("Download", text.getPath(), 1);
		Intent notAPicture = new Intent().setData(Uri.parse("content://media" + text.getPath()));
		home.onActivityResult(MainActivity.PICK_IMAGE_REQUEST, Activity.RESULT_OK, notAPicture);
		// The crop intent was already consumed by nextName, so null here means the non-picture
		// started no screen at all.
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void buttonsOpenTheAlbumsTheCameraAndMyCreations() {
		MainActivity home = launch();
		// Each nextName call removes the intent it reads, so every assertion sees only the screen
		// its own click started.
		home.findViewById(R.id.gallery).performClick();
		assertEquals(PhotoDisplayActivity.class.getName(), Screens.nextName(home));
		home.findViewById(R.id.camara).performClick();
		assertEquals(CameraActivity.class.getName(), Screens.nextName(home));
		home.findViewById(R.id.myimages).performClick();
		assertEquals(MyCreationActivity.class.getName(), Screens.nextName(home));
	}
}
