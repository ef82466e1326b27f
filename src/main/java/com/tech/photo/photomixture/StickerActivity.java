/*
 * The sticker list is read once in onCreate, and the same array backs both the grid adapter and
 * the tap handler. The ad banner is set up again in each onResume.
 */
package com.tech.photo.photomixture;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the files in the sticker asset folder as a grid. A tap records the chosen name in
 * Utils.SelectedStickerName, sets Utils.s to 1 and returns RESULT_OK.
 */
public class StickerActivity extends Activity {

	ImageView back;
	GridView stickerGrid;
	Typeface face;
	AdRequestHandler adhandler;

	String stickerName[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);
		// The font is loaded from assets and applied only to the title text.
		face = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");
		TextView txt = findViewById(R.id.textView142);
		txt.setTypeface(face);

		FindViews();
		try {
			// If listing throws, stickerName stays null.
			stickerName = getImage("sticker");
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// The adapter gets its own list, copied from the array of names.
		StickerAdpt adpt = new StickerAdpt(getApplicationContext(),
				new ArrayList<String>(
						Arrays.asList(stickerName)));
		stickerGrid.setAdapter(adpt);

		stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The tapped position indexes the same array the adapter was built from, so it
				// picks the name shown in that cell.
				Utils.SelectedStickerName = stickerName[arg2];
			
				setResult(Activity.RESULT_OK);
				Utils.s = 1;
				finish();

			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A new banner handler is made on each resume rather than once per screen.
		adhandler = new AdRequestHandler(this);
		adhandler.show_banner();

	}

	private void FindViews() {

		stickerGrid = findViewById(R.id.tattooGrid);
		back = findViewById(R.id.btnBack);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StickerActivity.this.onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	private String[] getImage(String folder) throws IOException {

		// Returns entry names relative to the folder, not full asset paths.
		return getAssets().list(folder);

	}

}
