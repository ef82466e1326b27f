/*
 * Callbacks DragTextView sends; it never calls onTapListener or onSizeLessExceed.
 */
package com.esc.dragtextview;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Replacement for the drag-text library's listener: what a DragTextView tells the screen that
 * holds it.
 */
public interface TextManagerListener {

	void onTapListener(View rootLayout);

	void onAddViewListener(DragTextView draggableTextView);

	void onSingleTapOnTextView();

	void onDoubleTapOnTextView();

	void onTextDeleteTapListener();

	void onLayoutParamsTvModified(FrameLayout.LayoutParams layoutParams);

	boolean onSizeLessExceed(boolean size);
}
