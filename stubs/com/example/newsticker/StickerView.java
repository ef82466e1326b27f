/*
 * Keeps one Matrix mapping the picture into the view, centred once on the first size after
 * setBitmap. A down on the delete handle only calls onDeleteClick. A down on the scale handle or
 * the picture calls onTop, and also onEdit if not already in edit. Each move restarts from the
 * matrix saved at the down, so changes never pile up. A second finger turns a drag into a pinch
 * about the fingers' midpoint; the handle scales and turns about the picture's centre.
 */
package com.example.newsticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Replacement for the sticker library's view: one sticker picture drawn through a matrix over the
 * whole view. Dragging the picture moves it; the handle at its bottom right, or two fingers,
 * scale and turn it. While in edit it shows a border, the delete handle at its top left and the
 * scale handle. Touches outside the picture and its handles go on to the views below.
 */
public class StickerView extends View {

	public interface OperationListener {
		void onDeleteClick();

		void onEdit(StickerView stickerView);

		void onTop(StickerView stickerView);
	}

	private static final int NONE = 0, DRAG = 1, HANDLE = 2, PINCH = 3;

	private final Matrix matrix = new Matrix();
	private final Matrix downMatrix = new Matrix();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handleRadius;
	private Bitmap bitmap;
	private boolean inEdit;
	private boolean placed;
	private OperationListener operationListener;
	private int mode = NONE;
	private float downX, downY, downSpacing, downAngle, pivotX, pivotY;

	public StickerView(Context context) {
		super(context);
		handleRadius = 12 * context.getResources().getDisplayMetrics().density;
		paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		matrix.reset();
		placed = false;
		invalidate();
	}

	public void setInEdit(boolean inEdit) {
		this.inEdit = inEdit;
		invalidate();
	}

	public void setOperationListener(OperationListener operationListener) {
		this.operationListener = operationListener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!placed && bitmap != null) {
			matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
			placed = true;
		}
	}

	/** The picture's corners in view coordinates: top left, top right, bottom right, bottom left. */
	private float[] corners() {
		float[] points = { 0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0,
				bitmap.getHeight() };
		matrix.mapPoints(points);
		return points;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, null);
		if (inEdit) {
			float[] c = corners();
			Path border = new Path();
			border.moveTo(c[0], c[1]);
			for (int i = 2; i < 8; i += 2) {
				border.lineTo(c[i], c[i + 1]);
			}
			border.close();
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.WHITE);
			canvas.drawPath(border, paint);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.RED);
			canvas.drawCircle(c[0], c[1], handleRadius, paint);
			paint.setColor(Color.GREEN);
			canvas.drawCircle(c[4], c[5], handleRadius, paint);
		}
	}

	private boolean near(float x, float y, float px, float py) {
		return Math.hypot(x - px, y - py) <= handleRadius;
	}

	private boolean onPicture(float x, float y) {
		Matrix inverse = new Matrix();
		matrix.invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	private static float angle(float dx, float dy) {
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		float[] c = corners();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (inEdit && near(x, y, c[0], c[1])) {
				if (operationListener != null) {
					operationListener.onDeleteClick();
				}
				return true;
			}
			if (inEdit && near(x, y, c[4], c[5])) {
				mode = HANDLE;
			} else if (onPicture(x, y)) {
				mode = DRAG;
			} else {
				return false;
			}
			if (operationListener != null) {
				operationListener.onTop(this);
				if (!inEdit) {
					operationListener.onEdit(this);
				}
			}
			downMatrix.set(matrix);
			downX = x;
			downY = y;
			pivotX = (c[0] + c[4]) / 2;
			pivotY = (c[1] + c[5]) / 2;
			downSpacing = (float) Math.hypot(x - pivotX, y - pivotY);
			downAngle = angle(x - pivotX, y - pivotY);
			return true;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (mode == DRAG && event.getPointerCount() == 2) {
				mode = PINCH;
				downMatrix.set(matrix);
				downSpacing = spacing(event);
				downAngle = angle(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
				pivotX = (event.getX(0) + event.getX(1)) / 2;
				pivotY = (event.getY(0) + event.getY(1)) / 2;
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mode == NONE) {
				return true;
			}
			matrix.set(downMatrix);
			if (mode == DRAG) {
				matrix.postTranslate(x - downX, y - downY);
			} else if (mode == HANDLE && downSpacing > 0) {
				float scale = (float) Math.hypot(x - pivotX, y - pivotY) / downSpacing;
				matrix.postScale(scale, scale, pivotX, pivotY);
				matrix.postRotate(angle(x - pivotX, y - pivotY) - downAngle, pivotX, pivotY);
			} else if (mode == PINCH && event.getPointerCount() == 2 && downSpacing > 0) {
				float scale = spacing(event) / downSpacing;
				matrix.postScale(scale, scale, pivotX, pivotY);
				matrix.postRotate(angle(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
						- downAngle, pivotX, pivotY);
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			mode = NONE;
			return true;
		default:
			return true;
		}
	}
}
