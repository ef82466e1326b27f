/*
 * The save runs once in onCreate, before any tap, so every creation of this screen writes a new
 * file even if nothing is shared. The share button sends that same file. If the write failed,
 * saved is null and the button does nothing.
 */
package com.tech.photo.photomixture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the editor's snapshot (Utils.savebits), saves it as a JPEG into my creations and shares
 * that file.
 */
public class ShareActivity extends Activity {

	/**
	 * The written file, or null after a failed write. It is package-visible, and EditorTest reads
	 * it.
	 */
	File saved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		((ImageView) findViewById(R.id.share_preview)).setImageBitmap(Utils.savebits);

		File folder = MyCreationActivity.creationFolder(this);
		// The result is ignored: if the folder cannot be made, the write below throws and is
		// handled there.
		folder.mkdirs();
		saved = new File(folder, "PhotoMixture_" + System.currentTimeMillis() + ".jpg");
		// try-with-resources closes the stream on both paths. Quality 100 is the highest JPEG
		// quality.
		try (FileOutputStream out = new FileOutputStream(saved)) {
			Utils.savebits.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			saved = null;
			Toast.makeText(this, "Image not saved", Toast.LENGTH_LONG).show();
		}

		findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guards the failed-save case set in the catch above.
				if (saved == null) {
					return;
				}
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sharingIntent.setType("image/jpg");
				// A file Uri of the saved picture, so the receiving app reads that path directly.
				sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saved));
				startActivity(Intent.createChooser(sharingIntent, "Share Image"));
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
