/*
 * Lets the user trace a freehand outline over the picked image and cut that outline out as a
 * soft-edged bitmap. onSizeChanged centres Utils.bits on an offscreen bitmap, and it must run
 * before any touch or crop call because it creates mCanvas and sets the centre offsets. Touch
 * events build mPath through touch_start, touch_move and touch_up. getCropedBitmap then uses the
 * path as a blurred mask over the source. It also stores the path in Utils.mPath, so
 * getDefaultCropedBitmap and PatBmp can apply the same outline to other bitmaps later.
 */
package com.tech.photo.photomixture;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FreeCropView extends View {

	private int circleWidth;
	Context context;
	private Path mPath;
	private Paint mPaint;
	private Paint circlePaint;

	private Path circlePath;
	Bitmap sourceBitmap;
	Bitmap croppedBitmap;

	private Bitmap mBitmap;
	private Canvas mCanvas;
	private Paint mBitmapPaint;
	/**
	 * The output crop size starts at Utils.w by Utils.h, and each crop call lowers it to the size
	 * of the bitmap being cut; the lowered value stays for later calls.
	 */
	public int width = Utils.w;
	public int height = Utils.h;
	private float mX, mY;
	private int centerX;
	private int centerY;
	int sourceHeight;
	int sourceWidth;
	/**
	 * A finger must move at least 4 px on either axis before a new curve segment is added.
	 */
	private static final float TOUCH_TOLERANCE = 4;

	@SuppressWarnings("deprecation")
	public FreeCropView(Context ctx) {
		super(ctx);
		context = ctx;
		mPath = new Path();
		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		Utils.mPath = new Path();
		
		// Gives Utils.mPath a rectangle until a traced path replaces it; centerX and centerY are
		// still 0 here, so it runs from the origin to half the bitmap width and 20 px above its
		// bottom.
		Utils.mPath.addRect(centerX, centerY, Utils.bits.getWidth() / 2,
				Utils.bits.getHeight() - 20, Path.Direction.CW);
		circlePaint = new Paint();
		circlePath = new Path();
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.BLUE);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeJoin(Paint.Join.MITER);
		circlePaint.setStrokeWidth(4f);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.RED);

		mPaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(6);
		circleWidth = 50;
		// With a 50 px circle this margin is 25 px, used by the move test in onTouchEvent.
		cWidthbyTwo = circleWidth / 2;
		
	}
	private int cWidthbyTwo;
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// your Canvas will draw onto the defined Bitmap
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		sourceBitmap = Utils.bits;
		mCanvas = new Canvas(mBitmap);

		// Centres the source in the view; for example a 1080 px wide view and an 800 px image give
		// centerX = 140, and an image larger than the view gives a negative offset.
		centerX = (w - sourceBitmap.getWidth()) / 2;
		centerY = (h - sourceBitmap.getHeight()) / 2;
		sourceHeight = sourceBitmap.getHeight();
		sourceWidth = sourceBitmap.getWidth();
		mCanvas.drawBitmap(sourceBitmap, centerX, centerY, null);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draw order is the offscreen image first, then the live dashed outline, then the finger
		// circle on top.
		canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
		canvas.drawPath(mPath, mPaint);
		canvas.drawPath(circlePath, circlePaint);
	}

	private void touch_start(float x, float y) {

		// Each new touch discards the previous outline, so only one outline exists at a time.
		mPath.reset();
		mPath.moveTo(x, y);
		mX = x;
		mY = y;
		// The first point is kept so touch_up can close the outline back to it.
		startX = mX;
		startY = mY;

	}

	float startX, startY;

	private void touch_move(float x, float y) {
		float dx = Math.abs(x - mX);
		float dy = Math.abs(y - mY);
		if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
			// Curves to the midpoint, using the previous point as control, which smooths the
			// stroke; for mX = 10 and x = 20 the segment ends at 15.
			int midX = (int) ((mX + x) / 2);
			int midY = (int) ((mY + y) / 2);
			// A midpoint under 5 is moved 5 px past the previous point instead; for mX = 2 and x =
			// 4 the midpoint 3 becomes 7.
			if (midX < 5)
				midX = (int) (mX + 5);
			if (midY < 5)
				midY = (int) (mY + 5);
			mPath.quadTo(mX, mY, midX, midY);
			mX = x;
			mY = y;
			circlePath.reset();
			circlePath.addCircle(mX, mY, 30, Path.Direction.CW);
		}
	}

	private void touch_up() {
		// Joins the last point and then the start point, so the outline is closed before it is
		// used as a mask.
		mPath.lineTo(mX, mY);
		mPath.lineTo(startX, startY);
		circlePath.reset();

		// commit the path to our offscreen
		mCanvas.drawPath(mPath, mPaint);
	}

	public Bitmap getCropedBitmap() {
		// The same Path object is now shared with Utils, so a later reset of either clears both.
		Utils.mPath = mPath;

		// The mask canvas is view-sized because the path is in view coordinates.
		croppedBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(croppedBitmap);
		canvas.drawARGB(0, 0, 0, 0);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// Filling the path with a blur gives the mask a soft, partly transparent edge.
		paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
		canvas.drawPath(mPath, paint);
		paint.setMaskFilter(null);
		// SRC_IN keeps source pixels only where the mask already has alpha, scaled by that alpha.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sourceBitmap, centerX, centerY, paint);
		if (width > sourceWidth) {
			width = sourceWidth;
		}
		if (height > sourceHeight) {
			height = sourceHeight;
		}

		try {
			// Trims the result to the image's own area at its centred offset; a region that falls
			// outside the bitmap makes createBitmap throw.
			croppedBitmap = Bitmap.createBitmap(croppedBitmap, centerX, centerY, width,
					height);
		}

		catch (Exception e) {
			// On failure the outline is cleared and the untrimmed view-sized bitmap is returned.
			mPath.reset();
		}

		return croppedBitmap;
	}

	/**
	 * Applies the stored Utils.mPath to another bitmap on a Utils.w by Utils.h canvas, using this
	 * view's centre offsets, with the same mask and trim steps as getCropedBitmap.
	 */
	public Bitmap getDefaultCropedBitmap(Bitmap bit) {
		Bitmap output = Bitmap.createBitmap(Utils.w,
				Utils.h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawARGB(0, 0, 0, 0);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
		canvas.drawPath(Utils.mPath, paint);
		paint.setMaskFilter(null);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bit, centerX, centerY, paint);
		if (width > bit.getWidth()) {
			width = bit.getWidth();
		}
		if (height > bit.getHeight()) {
			height = bit.getHeight();
		}

		try {
			output = Bitmap.createBitmap(output, centerX, centerY, width,
					height);
		}

		catch (Exception e) {
			Utils.mPath.reset();
		}

		return output;
	}

	/**
	 * Same masking as getDefaultCropedBitmap, but the caller gives the offset at which the bitmap
	 * is drawn and trimmed.
	 */
	public Bitmap PatBmp(Bitmap bitmap, int cX, int cY) {
		Bitmap output = Bitmap.createBitmap(Utils.w,
				Utils.h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		canvas.drawARGB(0, 0, 0, 0);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setMaskFilter(new BlurMaskFilter(20, BlurMaskFilter.Blur.NORMAL));
		canvas.drawPath(Utils.mPath, paint);
		paint.setMaskFilter(null);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, cX, cY, paint);
		if (width > bitmap.getWidth()) {
			width = bitmap.getWidth();
		}
		if (height > bitmap.getHeight()) {
			height = bitmap.getHeight();
		}

		try {
			output = Bitmap.createBitmap(output, cX, cY, width, height);
		} catch (Exception e) {

			Utils.mPath.reset();
		}

		return output;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();

		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			touch_start(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			// While the finger stays more than 25 px inside the source's width and height, the
			// image is redrawn over the offscreen bitmap, which covers the outline that an earlier
			// touch_up committed there.
			if (x > cWidthbyTwo && y > cWidthbyTwo
					&& x < sourceWidth - cWidthbyTwo
					&& y < sourceHeight - cWidthbyTwo) {
				mCanvas.drawBitmap(sourceBitmap, centerX, centerY, mBitmapPaint);
			}
			touch_move(x, y);
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			touch_up();
			invalidate();
			break;
		}
		// Returning true for every event keeps the move and up events coming to this view.
		return true;
	}

	// for cropp circular
	public static Bitmap getCircularBitmap(Bitmap bitmap) {
		// Makes a square the size of the shorter side; a 400 by 300 image gives 300 by 300 and a
		// circle of radius 150. Because the image is drawn unscaled, only its top-left square
		// inside that circle is kept.
		Bitmap output;
		if (bitmap.getWidth() > bitmap.getHeight()) {
			output = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getHeight(),
					Bitmap.Config.ARGB_8888);
		} else {
			output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getWidth(),
					Bitmap.Config.ARGB_8888);
		}
		Canvas canvas = new Canvas(output);
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

		float roundPx = output.getWidth() / 2.0f;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

}
