/*
 * Draws a background bitmap with an overlay on top, and erases a soft-edged circle of the overlay
 * wherever the finger touches or drags. The circle is erased on a canvas built over Utils.bits
 * when the view is created, so Utils.bits must already hold a mutable bitmap then.
 */
package com.tech.photo.photomixture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

class TouchView extends View {
	Bitmap bgr, overlay,overlayDefault;
	/**
	 * Starting at -100 keeps the 80 px circle off screen (up to x = -20) until the first touch.
	 */
	int X = -100, Y = -100;
	Canvas c2 = new Canvas(Utils.bits);
	Paint pTouch = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TouchView(Context context) {
		super(context);
		// SRC_OUT with a fully transparent colour clears the pixels under the shape, and the blur
		// softens its edge.
		pTouch.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
		pTouch.setColor(0x000000);
		pTouch.setMaskFilter(new BlurMaskFilter(15, BlurMaskFilter.Blur.NORMAL));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			X = (int) ev.getX();
			Y = (int) ev.getY();
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			X = (int) ev.getX();
			Y = (int) ev.getY();
			invalidate();
			break;
		}
		return true;
	}

	@Override
	public void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		canvas.drawBitmap(bgr, 0, 0, null);
		// Each frame repaints overlayDefault first, so only the circle at the current touch point
		// is erased, not a trail.
		c2.drawBitmap(overlayDefault, 0, 0, null);
		c2.drawCircle(X, Y, 80, pTouch);
		canvas.drawBitmap(overlay, 0, 0, null);
	}
}
