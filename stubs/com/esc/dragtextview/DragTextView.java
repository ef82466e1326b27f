/*
 * Casts its Context to TextManagerListener in the constructor, so any other Context fails there.
 * intializeview must run before ShowBorderView or HideBorderView, which use the icons it creates.
 * Each drag copies the current layout params, adds the raw-coordinate change, and only passes them
 * to the listener without applying them. A zoom keeps both sides at least twice the icon size.
 */
package com.esc.dragtextview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Replacement for the drag-text library's text box: a text with a border, a delete icon at its
 * top left and a zoom icon at its bottom right. It reports to the TextManagerListener that its
 * Context is: itself once added to a parent, taps, the delete icon, and the new layout params of
 * each drag (which moves it) and zoom drag (which resizes it and its text).
 */
public class DragTextView extends FrameLayout {

	private final TextManagerListener listener;
	private final TextView text;
	private final GestureDetector taps;
	private ImageView zoom, delete;
	private int iconSize;
	private float lastX, lastY;

	public DragTextView(Context context, String hint) {
		super(context);
		listener = (TextManagerListener) context;
		text = new TextView(context);
		text.setHint(hint);
		text.setGravity(Gravity.CENTER);
		taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				listener.onSingleTapOnTextView();
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				listener.onDoubleTapOnTextView();
				return true;
			}
		});
	}

	public void intializeview(int zoomIcon, int deleteIcon, int border, int iconSizePx) {
		iconSize = iconSizePx;
		LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		textParams.setMargins(iconSize / 2, iconSize / 2, iconSize / 2, iconSize / 2);
		addView(text, textParams);
		delete = icon(deleteIcon, Gravity.TOP | Gravity.LEFT);
		zoom = icon(zoomIcon, Gravity.BOTTOM | Gravity.RIGHT);
		ShowBorderView(border);
		setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onTextDeleteTapListener();
			}
		});
		text.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				taps.onTouchEvent(event);
				LayoutParams params = dragged(event);
				if (params != null) {
					params.leftMargin += (int) (event.getRawX() - lastX);
					params.topMargin += (int) (event.getRawY() - lastY);
					report(params, event);
				}
				return true;
			}
		});
		zoom.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LayoutParams params = dragged(event);
				if (params != null) {
					int oldHeight = params.height > 0 ? params.height : getHeight();
					params.width = Math.max(2 * iconSize,
							(params.width > 0 ? params.width : getWidth()) + (int) (event.getRawX() - lastX));
					params.height = Math.max(2 * iconSize, oldHeight + (int) (event.getRawY() - lastY));
					text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * params.height / oldHeight);
					report(params, event);
				}
				return true;
			}
		});
	}

	private ImageView icon(int drawable, int gravity) {
		ImageView icon = new ImageView(getContext());
		icon.setImageResource(drawable);
		addView(icon, new LayoutParams(iconSize, iconSize, gravity));
		return icon;
	}

	/**
	 * A copy of the current layout params on a move, else null; a down marks where drags start.
	 */
	private LayoutParams dragged(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			lastX = event.getRawX();
			lastY = event.getRawY();
		}
		if (event.getActionMasked() != MotionEvent.ACTION_MOVE) {
			return null;
		}
		return new LayoutParams((LayoutParams) getLayoutParams());
	}

	private void report(LayoutParams params, MotionEvent event) {
		lastX = event.getRawX();
		lastY = event.getRawY();
		listener.onLayoutParamsTvModified(params);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		listener.onAddViewListener(this);
	}

	public void setLayoutParmasExistView(LayoutParams params) {
		setLayoutParams(params);
	}

	public void SetTextString(String value, String fallback) {
		text.setText(value == null || value.isEmpty() ? fallback : value);
	}

	public void setTypeface(Typeface typeface) {
		text.setTypeface(typeface);
	}

	public void SetTextColor(int color) {
		text.setTextColor(color);
	}

	public void ShowBorderView(int border) {
		text.setBackgroundResource(border);
		delete.setVisibility(VISIBLE);
		zoom.setVisibility(VISIBLE);
	}

	public void HideBorderView() {
		text.setBackground(null);
		delete.setVisibility(INVISIBLE);
		zoom.setVisibility(INVISIBLE);
	}
}
