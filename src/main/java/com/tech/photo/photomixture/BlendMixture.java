/*
 * Lets the user blend a photo onto a chosen background and decorate it. onCreate masks the photo
 * in Utils.bits with a fade mask into Utils.result, shows it in imglow, and lists the files of the
 * bg asset folder as backgrounds to place behind it. Touches on imglow drag, pinch-scale and
 * rotate it through a shared matrix, a seek bar sets its alpha, and the flip button toggles a
 * mirrored copy. Stickers come back from StickerActivity by name in Utils.SelectedStickerName and
 * are added to frame, while a bottom popup with emoji, font and colour-map panels edits a
 * draggable text view. Several buttons share a click counter that shows an interstitial every
 * third press, and the next button snapshots the composed layout into Utils.savebits before
 * opening ShareActivity.
 */
package com.tech.photo.photomixture;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.esc.dragtextview.DragTextView;
import com.esc.dragtextview.TextManagerListener;
import com.example.media.gallery.PhotoDisplayActivity;
import com.example.newsticker.StickerView;
import com.example.other.EmojiconEditText;
import com.example.other.EmojiconGridView;
import com.example.other.EmojiconsPopup;
import com.example.other.Util;
import com.example.satishemojilib.Emojicon;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The activity's own onTouch and onClick do nothing; the TextManagerListener callbacks further
 * down are what keep selectview in step with the text view on screen.
 */
@SuppressWarnings("deprecation")
public class BlendMixture extends Activity implements View.OnClickListener, View.OnTouchListener, TextManagerListener{
	private static final float BLUR_RADIUS = 25.0f;
	EditText editText;
	TextView t;
	/**
	 * Holds the most recent instance, assigned at the start of onCreate.
	 */
	public static BlendMixture act;
	HorizontalListView background_list;
	String backgroundName[];
	/**
	 * Request code passed to startActivityForResult for StickerActivity and matched in
	 * onActivityResult.
	 */
	final int STICKER_CODE = 5656;
	ImageView gallery,back,flip,addtext,stickers,imageopacity,selectbackground,next;
	protected static final int PICK_IMAGE_REQUEST=0;
	public static final int FLIP_HORIZONTAL = 2;
	int heightnew,widthnew; 
	ImageView background;
	RelativeLayout rel;
	/**
	 * colorbits is the colour-map bitmap that text colours are sampled from by touch position.
	 */
	Bitmap colorbits,bitmap_Dest,bitmap_Source;
	public static PopupWindow popupEditText;
	ImageView imglow;
	private ScaleGestureDetector SGD;
	private StickerView sticker;
	private ArrayList<View> mViews;
	int brightness;
	protected static final BaseBundle ImagesArrayList = null;
	boolean flipped = false;
	static LinearLayout linearlay;
	FrameLayout frame, flTextManager, flTextManager2;
	SeekBar seekBar1;
	/**
	 * Shared by the selectbackground, imageopacity, background, gallery and stickers handlers: it
	 * goes 0, 1, 2, and on the press that finds 2 it shows the interstitial and resets, so the ad
	 * appears on every third press across all of them.
	 */
	int counter = 0;
	/**
	 * Declared layout-param size of rel, read once in onCreate and reused to size the text frame.
	 */
	int w,h;
	/**
	 * The text view currently being edited; it is set only in onAddViewListener and cleared when
	 * its delete button is tapped.
	 */
	DragTextView selectview = null;
	final Context context = this;
	int red,green,blue;
	DragTextView tview;
	int blurValue = 1500;
	public boolean gallery_pressed = false;

	// These matrices will be used to move and zoom image
	private Matrix matrix = new Matrix();
	private float scale = 1f;
	Matrix savedMatrix = new Matrix();
	// We can be in one of these 3 states
	static final int NONE = 5;
	static final int DRAG = 6;
	static final int ZOOM = 7;
	/**
	 * Gesture state for imglow: ACTION_DOWN sets DRAG, a second finger sets ZOOM, and lifting any
	 * finger sets NONE until the next ACTION_DOWN.
	 */
	int mode = DRAG;
	// Remember some things for zooming
	PointF start = new PointF();
	PointF mid = new PointF();
	private float oldDist = 1f;
	float baseRotation = 0f;
	private float newRot = 0f;
	/**
	 * Non-null only while a two-finger gesture is active; the move handler rotates only when it is
	 * set.
	 */
	float[] lastEvent = null;
	
	AdRequestHandler adhandler;
	String intrestialid;
	@Override
	protected void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blend_editor);
		face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
		TextView txt_top_crop = findViewById(R.id.txt_top_crop);
		txt_top_crop.setTypeface(face);
	act=BlendMixture.this;
	back=findViewById(R.id.back);
	frame = findViewById(R.id.frame);
	imglow=findViewById(R.id.imglow);
	background_list=findViewById(R.id.Pixal_list);
   	background=findViewById(R.id.background);
	
	background.setBackgroundResource(R.drawable.image_4);

	linearlay=findViewById(R.id.linearlay);
	selectbackground=findViewById(R.id.selectbackground);
	gallery=findViewById(R.id.gallery);
	stickers=findViewById(R.id.stickers);
	next=findViewById(R.id.next);
	flip=findViewById(R.id.flip);	
	addtext=findViewById(R.id.addtext);
	seekBar1=findViewById(R.id.seekBar1);
	imageopacity=findViewById(R.id.imageopacity);
	rel=findViewById(R.id.rl_midl);
	
	seekBar1.setOnSeekBarChangeListener(Seekbar_changeListner);
	// Setting the progress fires the listener registered just above, so imglow starts at alpha 250
	// on the 0 to 255 scale of setAlpha, almost opaque.
	seekBar1.setProgress(250);
	
	DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
     heightnew = displayMetrics.heightPixels;
     widthnew  = displayMetrics.widthPixels;
	 
     colorbits=BitmapFactory.decodeResource(getResources(),R.drawable.nko_colormap); 
	
	 h = rel. getLayoutParams().height;
	 w= rel. getLayoutParams().width;
		
	 flTextManager2 = new FrameLayout(this);
	 // Utils.bits must already hold the photo before this activity starts, since its width and
	 // height are read without a null check.
	 Bitmap original = Utils.bits; 
  	 
  	 int WIDTH=original.getWidth();
  	 int HEIGHT=original.getHeight();
  	 System.out.println("Imagewidth : "+WIDTH+"  Imageheight : "+HEIGHT);
     
     Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.fade_2);
     // The mask is stretched to exactly the photo's size so that the two bitmaps line up pixel for
     // pixel in the composite below.
     Bitmap scaledBitmap = Bitmap.createScaledBitmap(mask,WIDTH,HEIGHT, true);
     int mWIDTH = mask.getWidth();
     int mHeight = mask.getHeight();
  	 System.out.println("widthmask : "+mWIDTH+"  heightmask : "+mHeight);
  	 
  	Utils.result = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), Bitmap.Config.ARGB_8888);
 	 
    // keep only the parts of the photo covered by the fade mask
    Canvas mCanvas = new Canvas(Utils.result);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // With DST_IN the photo already drawn (the destination) keeps its colour but has its alpha
    // multiplied by the mask's alpha: a mask pixel with alpha 128 over an opaque photo pixel
    // leaves that pixel about half transparent, and fully transparent mask areas erase the photo.
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    mCanvas.drawBitmap(original, 0, 0, null);
    mCanvas.drawBitmap(scaledBitmap, 0, 0, paint);
    paint.setXfermode(null);
    
    imglow.setImageBitmap(Utils.result);
	
	try {
		// Plain file names inside the bg asset folder; the item click handler prefixes them with
		// "bg/" to open them.
		backgroundName=getImage("bg");
	} catch (IOException e) {
		e.printStackTrace();
	}

	CustomAdapter adpt = new CustomAdapter(getApplicationContext(),new ArrayList<String>(Arrays.asList(backgroundName)));
	background_list.setAdapter(adpt);

	
	mViews = new ArrayList<View>();

	LinearLayout lin = findViewById(R.id.root_view);
	lin.setOnClickListener(new View.OnClickListener() 
	{
		@Override
		public void onClick(View arg0) 
		{
			// Tapping the empty root area ends editing of the current sticker and hides the text
			// view's border.
			if(sticker != null)
				sticker.setInEdit(false);
		   if(selectview != null)
			   selectview.HideBorderView();
		     
		}
	});

	
	
	background_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    @SuppressLint("NewApi")
		public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
	    	
	    	// The clicked position indexes the same name array that was handed to the adapter, so
	    	// the row and file stay in step.
	    	Utils.SelectedbBackgrname=backgroundName[arg2];
	    	if(Utils.SelectedbBackgrname!=null && Utils.SelectedbBackgrname.length()>0)
	    	{
	    		try {
					// get input stream
					InputStream ims = getAssets().open("bg/"+Utils.SelectedbBackgrname);
					// load image as Drawable
					Drawable d = Drawable.createFromStream(ims, null);
					ims.close();
					// set image to ImageView
					background.setBackground(d);
				} catch(IOException ex) {
					ex.printStackTrace();
				}
	    	}
	    	
	    }
	});

	
	selectbackground.setOnClickListener(new View.OnClickListener() {		
		@Override
		public void onClick(View v) {
			
			if(counter == 2)
			{
				// adhandler is created in onResume, which runs before the user can press any
				// button.
				adhandler.showInterstitial();
				counter = 0;
			}
			else
				counter++;
			
			// The background list and the opacity seek bar share one spot; showing one hides the
			// other.
			background_list.setVisibility(View.VISIBLE);
			seekBar1.setVisibility(View.GONE);
		}
	});
	
	imageopacity.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(counter == 2)
			{
				adhandler.showInterstitial();
				counter = 0;
			}
			else
				counter++;
			
			seekBar1.setVisibility(View.VISIBLE);
			background_list.setVisibility(View.GONE);
		}
	});
	
	
	back.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Closes this screen and opens MainActivity afresh instead of returning through the
			// back stack.
			finish();
		    Intent backtohome=new Intent(getApplicationContext(),MainActivity.class);
			startActivity(backtohome);
		}
	});
	
	background.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			if(counter == 2)
			{
				adhandler.showInterstitial();
				counter = 0;
			}
			else
				counter++;
			
			if(selectview != null)
				   selectview.HideBorderView();
			if(sticker != null)
				sticker.setInEdit(false);	
		}
	});
	
	
	imglow.setOnTouchListener(new View.OnTouchListener() {
		// Built once in the instance initializer below, so the same detector sees every event of a
		// gesture.
		GestureDetector gestureDetector;
	
	{
	    GestureListener gListener = new GestureListener();
	    this.gestureDetector = new GestureDetector(BlendMixture.this, gListener);
	    
	}
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View v, MotionEvent event) {
	    
		if(selectview != null)
			   selectview.HideBorderView();
	     if(sticker != null)
	 		sticker.setInEdit(false);
	     
	     ImageView view = (ImageView) v;
		// Handle touch events here...
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				// Snapshot of the matrix and the finger position at touch-down; each move then
				// translates from this snapshot by the finger's total offset.
				savedMatrix.set(matrix);
				start.set(event.getX(), event.getY());
				mode = DRAG;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				
				// The scale below is the ratio of the fingers' distances: from 100 px to 200 px
				// apart gives a scale of 2.
				oldDist = spacing(event);
				savedMatrix.set(matrix);
				midPoint(mid, event);
				mode = ZOOM;
				lastEvent = new float[4];
				lastEvent[0] = event.getX(0);
				lastEvent[1] = event.getX(1);
				lastEvent[2] = event.getY(0);
				lastEvent[3] = event.getY(1);
				baseRotation = rotation(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				// Lifting either finger ends the gesture; dragging does not resume with the
				// remaining finger until a fresh ACTION_DOWN.
				mode = NONE;
				lastEvent = null;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.set(savedMatrix);
					// The offset is total, not per event: a finger moved from (100,100) to
					// (130,90) translates the snapshot by (30,-10).
					matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
				} else if (mode == ZOOM) {
					// pinch zooming
					if ( event.getPointerCount() == 2 ) {
						
						float newDist = spacing(event);
						matrix.set(savedMatrix);
						// Scaling is skipped while the two fingers are closer than 10 px.
						if (newDist > 10f) {
							float scale = (newDist / oldDist);

							matrix.postScale(scale, scale, mid.x, mid.y);

							// setting the scaling of the
							// matrix...if scale > 1 means
							// zoom in...if scale < 1 means
							// zoom out
						}
						if (lastEvent != null) {
							
							newRot = rotation(event);
					         float roted = newRot - baseRotation;
					         // Rotation is the change of the finger line's angle since the second
					         // finger landed, about the view's centre: a start of 30 degrees and a
					         // current 45 degrees rotates the snapshot by 15 degrees.
					         matrix.postRotate(roted, v.getMeasuredWidth()/2, v.getMeasuredHeight()/2);
						}
					
					}
				}
				break;
		}
		// Applied after every event, including down and up, where the matrix has not changed.
		view.setImageMatrix(matrix);
		// The returned value comes from the gesture detector; GestureListener.onDown returns true,
		// so the later moves of the gesture keep reaching this listener.
		return gestureDetector.onTouchEvent(event);
	}
});
	
	gallery.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {

			if (counter == 2) {
				adhandler.showInterstitial();
				counter = 0;
			} else
				counter++;

			// Both flags record that the picker was opened from here, for code outside this file
			// to read.
			gallery_pressed = true;
			Intent i = new Intent(BlendMixture.this, PhotoDisplayActivity.class);
            startActivity(i);
            
            Utils.gallery = true;
		}
	});
	
	next.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			// Unlike the other buttons this one shows the interstitial on every press, without the
			// shared counter.
			adhandler.showInterstitial();
			
			if(selectview != null)
				   selectview.HideBorderView();
			if(sticker != null)
				sticker.setInEdit(false);
		    rel.setDrawingCacheEnabled(true);
			// The drawing cache is copied into a new bitmap before caching is turned off, so the
			// saved image stays usable after the cache is released.
			Bitmap bitmap = Bitmap.createBitmap(rel.getDrawingCache());
			rel.setDrawingCacheEnabled(false);
			// The composed image reaches ShareActivity through Utils.savebits rather than the
			// intent, and this screen then finishes.
			Utils.savebits = bitmap;
		    Intent intent=new Intent(BlendMixture.this, ShareActivity.class);
		    startActivity(intent);
		    BlendMixture.this.finish();
		}
	});
	
	
	final PopupWindow popup = new PopupWindow(this);
	popup.setBackgroundDrawable(new BitmapDrawable());
	
	stickers.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(counter == 2)
			{
				adhandler.showInterstitial();
				counter = 0;
			}
			else
				counter++;
			
			// The sticker frame is sized to imglow's current on-screen size so stickers are laid
			// over the same area as the photo.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imglow.getWidth(), imglow.getHeight());
			
			frame.setLayoutParams(lp);

			Intent stickerIntent = new Intent(getApplicationContext(),StickerActivity.class);
			startActivityForResult(stickerIntent, STICKER_CODE);
			popup.dismiss();
		}
	});
	
	
	flip.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			if(flipped == false)
            {
				// flip makes a new mirrored copy on every press while Utils.result stays
				// unmirrored, so pressing again just shows the original.
				Bitmap flipedbitmap = flip(Utils.result, FLIP_HORIZONTAL);
				imglow.setImageBitmap(flipedbitmap);
                flipped = true;
            }
            else{
                imglow.setImageBitmap(Utils.result);
                flipped = false;
            }
			
			
		}
	}); 
	
	addtext.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
		
			ShowActionPopup();
		}
	});
	

	}
	 
	 
	SeekBar.OnSeekBarChangeListener Seekbar_changeListner = new SeekBar.OnSeekBarChangeListener() {
		
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {
			
		}
		
		@SuppressLint("NewApi")
		@Override
		public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			// The progress goes straight to setAlpha, where 0 is fully transparent and 255 opaque.
			int alpha = seekBar1.getProgress();
			imglow.setAlpha(alpha);
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		
		// The ad handler is rebuilt and a new interstitial requested on every resume, including on
		// return from the gallery, sticker and crop screens.
		intrestialid=getResources().getString(R.string.admob_intrestial);
		adhandler = new AdRequestHandler(intrestialid,this, BlendMixture.this);
		adhandler.requestIntrestial_handler(BlendMixture.this);
	}
	
	private String[] getImage(String foldername) throws IOException
     {
		// Names are relative to the folder, for example a file bg/x.jpg is listed as x.jpg.
		return getAssets().list(foldername);

	}

	// distance between the first two pointers
	private float spacing(MotionEvent event) {

		// Straight-line distance between the first two pointers: pointers at (0,0) and (30,40)
		// give 50.
		float x1 = event.getX(0) - event.getX(1);
		float y1 = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x1 * x1 + y1 * y1);
	}
	private void midPoint(PointF point, MotionEvent event) {
		// Average of the two pointer positions: (0,0) and (100,40) give (50,20), the fixed point
		// for pinch scaling.
		float x1 = event.getX(0) + event.getX(1);
		float y1 = event.getY(0) + event.getY(1);
		point.set(x1 / 2, y1 / 2);
	}
	private float rotation(MotionEvent event) {
		
		double delta_x = (event.getX(0) - event.getX(1));
	    double delta_y = (event.getY(0) - event.getY(1));
	    // atan2 gives the line's angle in -180 to 180 degrees, so a difference of (10,10) gives
	    // 45.
	    double radians = Math.atan2(delta_y, delta_x);
	    return (float) Math.toDegrees(radians); 
	}
	 
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		return false;
	}
	
	public void Strip_2_close(){
		
	}
	
	private void closeAll() 
	{
		// Resets the shared view id to 0 before closing the strip.
		Utils.view_id=0;
		Strip_2_close();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);	
		
			// PICK_IMAGE_REQUEST is 0; STICKER_CODE results are handled in the branch below.
			if (resultCode == RESULT_OK && requestCode == PICK_IMAGE_REQUEST) {
				
				if(data != null)
				{
					gallaryCode( data);
				}
			  
		     }	
			
				else if(resultCode == RESULT_OK && requestCode == STICKER_CODE)
				{
			     // StickerActivity leaves the chosen file name in Utils.SelectedStickerName; an
			     // empty or null name adds nothing.
			     if(Utils.SelectedStickerName!=null && Utils.SelectedStickerName.length()>0)
			  	 {
			    	    // Sticker images are read from the assets "sticker" folder by the name
			    	    // left in Utils.SelectedStickerName.
			    	    imagesticker = getBitmapFromAsset(getApplicationContext(),"sticker" + "/" + Utils.SelectedStickerName);
					    // If the asset cannot be read, imagesticker is null when it reaches the
					    // new StickerView.
					    addStickerView();
			  	 }
				}
 		
 
	}


	private Bitmap imagesticker;
 /**
  * Returns null when the asset cannot be opened, and also whenever BitmapFactory cannot decode it.
  */
 public static Bitmap getBitmapFromAsset(Context context, String filePath) {

     AssetManager assetManager = context.getAssets();

     InputStream istr;
     Bitmap bitmap = null;
     try {
         istr = assetManager.open(filePath);
         bitmap = BitmapFactory.decodeStream(istr);
         istr.close();
     } catch (IOException e) {
     }

     return bitmap;
 }

		

private void gallaryCode(Intent data) 
{
	Uri selectedImage = data.getData();
	// Looks up the file path behind the picked URI by querying its DATA column.
	String[] filePathColumn = {MediaStore.Images.Media.DATA};

	//open file using this URI path
	Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
	//move the cursor toward path of file
	cursor.moveToFirst();

	int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	// When the query returns no rows or lacks the DATA column, Utils.pth becomes null while the
	// URI is still kept.
	Utils.pth = cursor.getCount() > 0 && columnIndex >= 0 ? cursor.getString(columnIndex) : null;

	Utils.selectphoto1=selectedImage;

	cursor.close();

	try {
		// If the image cannot be loaded the method returns here and the crop screen is not opened.
		Utils.bits=MediaStore.Images.Media.getBitmap(this.getContentResolver(), Utils.selectphoto1);

	} catch (FileNotFoundException e) {
		e.printStackTrace();
		return;
	} catch (IOException e) {
		e.printStackTrace();
		return;
	}		
	
	Intent i = new Intent(BlendMixture.this,CropViewActivity.class);
	startActivity(i);

}

/**
 * Mirrors left to right by scaling x by -1; the result is a new bitmap the same size as src.
 */
public static Bitmap flip(Bitmap src, int type) {
	// create new matrix object
	Matrix matrix = new Matrix();
	Bitmap bmp = null;

	// Only FLIP_HORIZONTAL is handled; any other type returns null.
	if (type == FLIP_HORIZONTAL) 
	{
		// flip horizontal
		matrix.preScale(-1.0f, 1.0f);
		// create new bitmap object and draw bitmap with matrix
		bmp = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), matrix, true);

	}

	// return result
	return bmp;
}
Typeface tf1;
Typeface face;
float downx = 0;
float downy = 0;
float upx = 0;
float upy = 0;
/**
 * Builds a new bottom text popup and emoji popup on each call; listeners attached here share
 * emojiconEditText, tf1 and the colour fields with the text view held in tview.
 */
@SuppressWarnings("null")
private void ShowActionPopup() {

	 LayoutInflater layoutInflater
	 = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
	 final View viewAddtext = layoutInflater.inflate(R.layout.popup_addtext, null);
	 final EmojiconEditText emojiconEditText = viewAddtext.findViewById(R.id.emojicon_edit_text);
	 
	 View rootView = findViewById(R.id.root_view);	 
	 final ImageView emojiButton = viewAddtext.findViewById(R.id.emoji_btn);
	 final ImageView submitButton = viewAddtext.findViewById(R.id.submit_btn);
	 final ImageView color_btn = viewAddtext.findViewById(R.id.color_btn);
	 int heightdp = getResources().getInteger(R.integer.text_popup_height);
	 
	 // The popup is the full width and a fixed 125 pixels tall, and being focusable lets its edit
	 // field take keyboard input.
	 popupEditText = new PopupWindow(viewAddtext,
	                                ViewGroup.LayoutParams.MATCH_PARENT,
	                                125, true);
	 popupEditText.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	 popupEditText.setBackgroundDrawable(new BitmapDrawable());
	 popupEditText.setContentView(viewAddtext);

	 popupEditText.setOutsideTouchable(true);
	 popupEditText.setFocusable(true);
	 popupEditText.showAtLocation(viewAddtext, Gravity.BOTTOM, 0, 0);
	 
	 
	 final EmojiconsPopup popup = new EmojiconsPopup(rootView,BlendMixture.this);	 
	 emojiconEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
		 
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus)
					{
						InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// Gaining focus forces the soft keyboard open, and losing focus hides it
						// for this field's window.
						inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
						inputMgr.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);

					}
					else 
					{
						InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

					}				
				}
			});
		 //Will automatically set size according to the soft keyboard size
		 popup.setSizeForSoftKeyboard(); 
		 
		 
		emojiconEditText.addTextChangedListener(new TextWatcher() {			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				
				// Utilmy.s keeps the latest text, which addText uses as the first text of a new
				// view.
				Utilmy.s = emojiconEditText.getText().toString();
				
				// The check is on selectview but the update goes to tview, the view last made by
				// addText.
				if(selectview!=null)
				{
					
					tview.SetTextString(emojiconEditText.getText().toString(), "Add Text");
					tview.setTypeface(tf1);
					tview.SetTextColor(emojiconEditText.getCurrentTextColor());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		
		 // Dragging over the colour map samples the pixel under the finger and applies its colour
		 // to the edit field and, when one is selected, to the text view.
		 Util.color_img.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					int action = event.getAction();

					switch (action) {
					case MotionEvent.ACTION_DOWN:
						downx = event.getX();
						downy = event.getY();

						break;

					case MotionEvent.ACTION_UP:
						upx = event.getX();
						upy = event.getY();

						Util.color_img.invalidate();

						break;

					case MotionEvent.ACTION_MOVE:
						// pick the text color from the touched point of the color map
						int mapX = (int) event.getX();
						int mapY = (int) event.getY();
						if (mapY < 0) {
							mapY = 1;
						}
						mapX = Math.max(0, Math.min(mapX, colorbits.getWidth() - 1));
						mapY = Math.min(mapY, colorbits.getHeight() - 1);
						
						int touchedRGB = colorbits.getPixel(mapX, mapY);

		                red = Color.red(touchedRGB);
		               blue = Color.blue(touchedRGB);
		               green = Color.green(touchedRGB);
		                
		               // Only red, green and blue are kept, so the applied colour is always fully
		               // opaque whatever the map pixel's alpha.
		               emojiconEditText.setTextColor(Color.rgb(red, green, blue));
		               if(selectview!=null)
		               tview.SetTextColor(Color.rgb(red, green, blue));
						break;
					}

					return true;
				}

			});
	 
	 //If the emoji popup is dismissed, change emojiButton to smiley icon
	 popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

	  @Override
	  public void onDismiss() {
	   changeEmojiKeyboardIcon(emojiButton, R.drawable.font);
	  }
	 });
	 
	 //If the text keyboard closes, also dismiss the emoji popup
	 popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

	  @Override
	  public void onKeyboardOpen(int keyBoardHeight) {

	  }

	  @Override
	  public void onKeyboardClose() {
		  if(popup.isShowing())
		   popup.dismiss();
	  }
	 });

	 //On emoji clicked, add it to edittext
	 popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {

	  @Override
	  public void onEmojiconClicked(Emojicon emojicon) {
	   if (emojiconEditText == null || emojicon == null) {
	    return;
	   }

	   // The selection may run backwards, so min and max order its ends; replacing the range
	   // inserts the emoji in place of selected text, and a negative start means no cursor, so it
	   // is appended.
	   int start = emojiconEditText.getSelectionStart();
	   int end = emojiconEditText.getSelectionEnd();
	   if (start < 0) {
	    emojiconEditText.append(emojicon.getEmoji());
	   } else {
	    emojiconEditText.getText().replace(Math.min(start, end),
	      Math.max(start, end), emojicon.getEmoji(), 0,
	      emojicon.getEmoji().length());
	   }
	  }
	 });
	 
	 
	 popup.setOnFontClickedListener(new EmojiconGridView.OnFontClickedListener() {
		
		@Override
		public void onFontClicked(String fonttype) {
		 // Fonts are read from the fonts asset folder, and tf1 is kept so that text views created
		 // later by addText get the same face.
		 tf1 = Typeface.createFromAsset(getAssets(), "fonts/"+fonttype);
		 emojiconEditText.setTypeface(tf1);
		 
		 if(selectview!=null)
	        tview.setTypeface(tf1);
		}
	});
	 
	 popup.setonclick(new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
		}
	});
	 
	 //On backspace clicked, emulate the KEYCODE_DEL key event
	 popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {

	  @Override
	  public void onEmojiconBackspaceClicked(View v) {
	   // Sends a soft-keyboard delete key event so the backspace in the emoji panel deletes
	   // exactly as the keyboard's own key would.
	   KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
	   emojiconEditText.dispatchKeyEvent(event);
	  }
	 });

	 // To toggle between text keyboard and emoji keyboard keyboard(Popup)
	 emojiButton.setOnClickListener(new View.OnClickListener() {

	  @Override
	  public void onClick(View v) {
		  // The emoji grid is shown for this button and hidden by the colour button, so both share
		  // one popup.
		  Util.gridview.setVisibility(View.VISIBLE);

	   //If popup is not showing => emoji keyboard is not visible
	   if (!popup.isShowing()) {
	   
	    //If keyboard is visible, simply show the emoji popup
	    if (popup.isKeyBoardOpen()) {
	     popup.showAtBottom();
	     changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);
	    }

	    //else, open the text keyboard first and immediately after that show the emoji popup
	    else {
	     emojiconEditText.setFocusableInTouchMode(true);
	     emojiconEditText.requestFocus();

	     popup.showAtBottomPending();
	     final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	     inputMethodManager.showSoftInput(emojiconEditText, InputMethodManager.SHOW_IMPLICIT);
	     changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);
	    }
	   }

	   //If popup is showing, simply dismiss it to show the the text keyboard
	   else {
	    popup.dismiss();
	   }
	  }

	 });

	 
	 color_btn.setOnClickListener(new View.OnClickListener() {

		 
		  @Override
		  public void onClick(View arg0) {
			  Util.gridview.setVisibility(View.GONE);

		    //If keyboard is visible, simply show the popup
		    if (popup.isKeyBoardOpen()) {
		     popup.showAtBottom();
		     changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);
		    }

		    //else, open the text keyboard first and immediately after that show the popup with the color map
		    else {
		    	// The colour map is made visible only in the branch where the keyboard was closed.
		    	Util.color_img.setVisibility(View.VISIBLE);
		     emojiconEditText.setFocusableInTouchMode(true);
		     emojiconEditText.requestFocus();

		     popup.showAtBottomPending();
		     final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		     inputMethodManager.showSoftInput(emojiconEditText, InputMethodManager.SHOW_IMPLICIT);
		     changeEmojiKeyboardIcon(emojiButton, R.drawable.keyboard);
		    }
		   }
	 });

		  	 
	 
	 	 submitButton.setOnClickListener(new View.OnClickListener() {
	 
	  @Override
	  public void onClick(View v) {
	   //Hide popup
		  popupEditText.dismiss();
	   popup.dismiss();

	   
	   
	   // A new frame and text view are added only when no text view is selected; otherwise the
	   // text watcher has already updated the existing one.
	   if(selectview==null){
	          	   
	   addTextManagerView(widthnew, heightnew); 
	   addText();
	   }
	  }
	  private void addTextManagerView(int widthnew, int heightnew) {
		  
			flTextManager = new FrameLayout(context);
			
		    // Centred frame sized to rel's declared layout size, added to rel so the text floats
		    // over the composed image.
		    FrameLayout.LayoutParams Params = new FrameLayout.LayoutParams(w, h);
		    Params.gravity = Gravity.CENTER;

		    flTextManager.setLayoutParams(Params);
		    
		    rel.addView(flTextManager);

		}
	  
	  public int dpToPx(int dp) {
		    DisplayMetrics displayMetrics = BlendMixture.this.getResources().getDisplayMetrics();
		    // Converts using the screen's horizontal dpi over the 160 dpi baseline: on a 320 dpi
		    // screen 28 dp becomes 56 pixels.
		    return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		}
	 
	  private void addText() {
		  
		  // The constructor text is immediately replaced by the text typed so far, and the view
		  // takes the current font and colour.
		  tview =new DragTextView(context,"DOUBLE TAP TO EDIT TEXT HERE...");
			tview.intializeview(R.drawable.dragtextzoom_change, R.drawable.dragtextdelete_change,R.drawable.border_textview,dpToPx(28));
			
			flTextManager.addView(tview);	
			
			tview.setTypeface(tf1);
			tview.SetTextColor(emojiconEditText.getCurrentTextColor());
			tview.SetTextString(Utilmy.s, "ADD TEXT");
				
		}
	 });
	 
	}


//On emoji button clicked, emojikeyboard icon and text keyboard icon toggle each other
private void changeEmojiKeyboardIcon(ImageView iconToBeChanged, int drawableResourceId) {
iconToBeChanged.setImageResource(drawableResourceId);
}

	@Override
	public void onTapListener(View rootLayout) {
		
	}
	
	@Override
	public void onAddViewListener(DragTextView draggableTextView) 
	{
		// Records the text view that was added, so later taps, edits and deletes act on it.
		selectview =  draggableTextView;
	}
	
	
	@Override
	public void onSingleTapOnTextView() { 

		// Sets the shared flag before reopening the text popup, then shows the border; selectview
		// must already have been set by onAddViewListener.
		Utilmy.b1=true;
		ShowActionPopup();
		selectview.ShowBorderView(R.drawable.border_textview);
	}
	@Override
	public void onDoubleTapOnTextView() 
	{

		if(selectview != null)
		selectview.ShowBorderView(R.drawable.border_textview);

	}

	@Override
	public void onTextDeleteTapListener() 
	{
		if(selectview!=null){
			// After removal selectview is null again, so the next submit creates a fresh frame and
			// text view.
			flTextManager.removeView(selectview);
			selectview = null;
		}
		
	}

	@Override
	public void onLayoutParamsTvModified(FrameLayout.LayoutParams layoutParmas) 
	{
		if(selectview!=null)
		selectview.setLayoutParmasExistView(layoutParmas);
	}

	@Override
	public boolean onSizeLessExceed(boolean size) {
		return false;
	}

	@Override
	public void onClick(View arg0) {
		
	}
	
	
	/**
	 * onDown must return true or the detector ignores the rest of the touch sequence.
	 */
	class GestureListener extends GestureDetector.SimpleOnGestureListener {
	    @Override
	    public boolean onDown(MotionEvent event) {
	        // don't return false here or else none of the other
	        // gestures will work
	        return true;
	    }

	    @Override
	    public boolean onDoubleTap(MotionEvent event) {
	        return true;
	    }

	}
	    
		@Override
		public void onBackPressed() {
			// Finishes explicitly and then lets the default back handling run.
			finish();
			super.onBackPressed();
		}
		
		/**
		 * Each sticker fills frame, is tracked in mViews, and becomes the one being edited.
		 */
		private void addStickerView() {
			final StickerView stickerView = new StickerView(this);
			stickerView.setBitmap(imagesticker);
			stickerView.setOperationListener(new StickerView.OperationListener() {
				@Override
				public void onDeleteClick() {
					// Deleting drops the sticker from both the list and the frame so they stay in
					// step.
					mViews.remove(stickerView);
					frame.removeView(stickerView);
				}

				@Override
				public void onEdit(StickerView stickerView) {
					// The previous sticker is never null here, because setCurrentEdit ran when
					// this sticker was added.
					sticker.setInEdit(false);
					sticker = stickerView;
					sticker.setInEdit(true);
				}

				@Override
				public void onTop(StickerView stickerView) {
					// Moves the sticker to the end of mViews; only the list order changes here,
					// the frame's children are not reordered.
					int position = mViews.indexOf(stickerView);
					if (position == mViews.size() - 1) {
						return;
					}
					
					View stickerTemp = mViews.remove(position);
					mViews.add(mViews.size(), stickerTemp);
				}
			});
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			frame.addView(stickerView, lp);
			mViews.add(stickerView);
			setCurrentEdit(stickerView);
		}
		 

		private void setCurrentEdit(StickerView stickerView) {
			// Only one sticker is in edit mode at a time: the previous one is switched off before
			// the new one is switched on.
			if (sticker != null) {
				sticker.setInEdit(false);
			}
			sticker = stickerView;
			sticker.setInEdit(true);
		}
}
