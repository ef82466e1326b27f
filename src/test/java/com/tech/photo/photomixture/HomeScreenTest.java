package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import com.example.media.gallery.PhotoDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	/** The manifest's launcher activity, started as Android starts it. */
	static MainActivity launch() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("com.tech.photo.photomixture");
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0).get(0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	/** The start command: the launcher screen, drawn to target/first-screen.png. */
	@Test
	public void startsAndDrawsTheFirstScreen() throws Exception {
		View screen = launch().getWindow().getDecorView();
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream(new File("target", "first-screen.png"))) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void buttonsOpenTheAlbumsTheCameraAndMyCreations() {
		MainActivity home = launch();
		home.findViewById(R.id.gallery).performClick();
		assertEquals(PhotoDisplayActivity.class.getName(), Screens.nextName(home));
		home.findViewById(R.id.camara).performClick();
		assertEquals(CameraActivity.class.getName(), Screens.nextName(home));
		home.findViewById(R.id.myimages).performClick();
		assertEquals(MyCreationActivity.class.getName(), Screens.nextName(home));
	}
}
