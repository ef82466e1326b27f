/*
 * Lists the creation folder once on create, sorts it and publishes the result in the static
 * listFile that CreationAdapter and ViewImage read. A tap passes its index through Utils.position
 * rather than the intent and then finishes. ViewImage therefore relies on listFile keeping this
 * order.
 */
package com.tech.photo.photomixture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.Arrays;

/**
 * "My creations": the pictures that ShareActivity saved, in a grid. A tap opens ViewImage on
 * that picture.
 */
public class MyCreationActivity extends Activity {

	/**
	 * The saved files as the grid shows them; ViewImage reads them by page.
	 */
	public static File[] listFile = new File[0];

	/**
	 * The folder that ShareActivity saves into and this screen lists, named after the app.
	 */
	static File creationFolder(Context context) {
		// Under the root of external storage. The folder name follows the app_name string, so
		// changing that string moves where creations are saved and looked for.
		return new File(Environment.getExternalStorageDirectory(),
				context.getString(R.string.app_name));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);
		// listFiles gives null when the folder is missing or unreadable. The empty array keeps
		// getCount at zero instead of failing.
		File[] files = creationFolder(this).listFiles();
		listFile = files == null ? new File[0] : files;
		// File sorts lexically by path. ShareActivity's names carry a millisecond time, so names
		// of equal length sort oldest first.
		Arrays.sort(listFile);

		GridView grid = findViewById(R.id.creation_grid);
		grid.setAdapter(new CreationAdapter(this));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// An index into listFile as sorted above.
				Utils.position = position;
				startActivity(new Intent(MyCreationActivity.this, ViewImage.class));
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
