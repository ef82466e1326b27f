/*
 * Shows the saved images full-screen in a swipeable pager and lets the user delete or share the
 * image on screen. onCreate decodes every path in MyCreationActivity.listFile into its own
 * ImageView. It hands the list to ImagePagerAdapter and opens on the page stored in
 * Utils.position. On each scroll callback, the delete and share listeners are re-attached so that
 * they capture the current page index. Deleting a file asks the media scanner to rescan the path
 * and then reopens MyCreationActivity.
 */
package com.tech.photo.photomixture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewImage extends Activity {
	ImageView back_gallery, share_gallery;
	AdRequestHandler adhandler;
	CreationAdapter adapter;
	MyCreationActivity creationActivity;
	ImageView imageView, delete;
	public static GridView grid;
	Typeface face;
	String applicationname;
	String str;
	protected static Object[] listFile;
	List<ImageView> images;
	ViewPager viewpager;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_image);
		adhandler = new AdRequestHandler(ViewImage.this);
		adhandler.show_banner();
		face = Typeface
				.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
		TextView main = findViewById(R.id.textView1);
		main.setTypeface(face);
		context = ViewImage.this;
		// The adapter is used only for its count, which sets how many pages are built.
		CreationAdapter creationAdapter = new CreationAdapter(context);

		images = new ArrayList<ImageView>();

		// Every file is decoded up front, each at about screen size; this assumes the adapter count
		// never exceeds MyCreationActivity.listFile.length.
		DisplayMetrics screen = getResources().getDisplayMetrics();
		for (int i = 0; i < creationAdapter.getCount(); i++) {
			imageView = new ImageView(this);
			// CENTER draws the bitmap unscaled in the middle of the page, and the decode below
			// already targets roughly the screen size.
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			images.add(imageView);
			String str = MyCreationActivity.listFile[i].toString();
			// Screen height is passed before width, so the decode bounds are height by width.
			Bitmap bitmap = BitmapCompression.decodeFile(new File(str), screen.heightPixels,
					screen.widthPixels);
			imageView.setImageBitmap(bitmap);

			applicationname = getResources().getString(R.string.app_name);
			// The back listener is attached inside the loop, so it is set once per file and the
			// last one stays. With zero files, no back listener is attached.
			back_gallery = findViewById(R.id.back);
			back_gallery.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Going back starts MyCreationActivity fresh and finishes this screen, instead
					// of only finishing this one.
					Intent backIntent = new Intent(getApplicationContext(),
							MyCreationActivity.class);
					startActivity(backIntent);
					finish();
				}
			});

		}

		viewpager = findViewById(R.id.displayimage);
		ImagePagerAdapter pageradapter = new ImagePagerAdapter(images);
		viewpager.setAdapter(pageradapter);
		// The caller sets Utils.position beforehand to choose the first page shown.
		viewpager.setCurrentItem(Utils.position);
		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			// This fires many times during a drag, with position as the leftmost visible page.
			// When dragging from page 2 toward page 3, position stays 2 until page 3 settles, so
			// the buttons act on page 2 until then.
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

				// Rebind the delete and share actions to the page being scrolled
				ImageView delete = findViewById(R.id.delete_icon);
				delete.setOnClickListener(new View.OnClickListener() {

					// The path is read when the listener is created. A click deletes the file that
					// was bound at the last scroll callback.
					File fdelete = new File(MyCreationActivity.listFile[position]
							.toString());

					@Override
					@SuppressLint("ShowToast")
					public void onClick(View arg0) {
						if (fdelete.exists()) {
							fdelete.delete();
							String fde = fdelete.toString();

							// Scanning a path that no longer exists lets the media index drop its
							// entry. The callback only logs the result.
							MediaScannerConnection.scanFile(
									getApplicationContext(),
									new String[] { fde }, null,
									new MediaScannerConnection.OnScanCompletedListener() {
										@Override
										public void onScanCompleted(
												String path, Uri uri) {
											Log.i("ExternalStorage", "Scanned "
													+ path + ":");
											Log.i("ExternalStorage", "-> uri="
													+ uri);
										}
									});
							// The pager is not updated in place, so reopening the list screen is
							// what removes the deleted image from view.
							Intent i = new Intent(ViewImage.this,
									MyCreationActivity.class);
							startActivity(i);
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"file not Deleted ", 2000).show();
						}
					}
				});
				share_gallery = findViewById(R.id.share_icon);
				share_gallery.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String appnameString = getResources().getString(
								R.string.app_name);
						Intent sharingIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						sharingIntent
								.putExtra(android.content.Intent.EXTRA_SUBJECT,
										appnameString);

						// A file Uri for the current page's file is shared, and the type is
						// declared as image/jpg whatever the file's extension.
						Uri screenshotUri = Uri
								.fromFile(new File(
										MyCreationActivity.listFile[position]
												.toString()));

						sharingIntent.setType("image/jpg");
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_STREAM,
								screenshotUri);
						startActivity(Intent.createChooser(sharingIntent,
								"Share Image"));
					}
				});
			}

			@Override
			public void onPageSelected(int arg0) {

			}
		});

	}

	/**
	 * Pages are the prebuilt ImageViews. instantiateItem attaches an existing view and destroyItem
	 * detaches it, so views are reused rather than recreated. Because the key object is the view
	 * itself, the identity check in isViewFromObject works.
	 */
	class ImagePagerAdapter extends PagerAdapter {

		private List<ImageView> images;
		private ScaleGestureDetector SGD;
		ImageView imageView;

		public ImagePagerAdapter(List<ImageView> images) {
			this.images = images;
		}

		@Override
		public int getCount() {

			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// This field holds only the most recently attached page.
			imageView = images.get(position);
			container.addView(imageView);

			return imageView;
		}

		public boolean onTouchEvent(MotionEvent ev) {

			SGD.onTouchEvent(ev);
			return true;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Removal looks the view up by position, which relies on list order matching page
			// order.
			container.removeView(images.get(position));
		}

	}
}
