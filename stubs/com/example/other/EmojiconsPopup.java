/*
 * Builds its content once, in this child order: 24 emoji from U+1F600 in eight columns, the colour
 * map, the names under assets fonts (none if listing fails), and a Delete button. It publishes the
 * grid and colour map through static Util fields, and clicks reach listeners that may be unset. It
 * starts at half the display height; showAtBottomPending waits for an open keyboard.
 */
package com.example.other;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.satishemojilib.Emojicon;
import com.tech.photo.photomixture.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Replacement for the emoji library's keyboard popup: shown at the bottom of the root view, it
 * holds a grid of emoji, the colour map, the fonts of assets fonts/ and a backspace key, and it
 * watches the root view for the soft keyboard.
 */
public class EmojiconsPopup extends PopupWindow {

	public interface OnEmojiconBackspaceClickedListener {
		void onEmojiconBackspaceClicked(View v);
	}

	public interface OnSoftKeyboardOpenCloseListener {
		void onKeyboardOpen(int keyBoardHeight);

		void onKeyboardClose();
	}

	private final View rootView;
	private final LinearLayout content;
	private EmojiconGridView.OnEmojiconClickedListener emojiconClickedListener;
	private EmojiconGridView.OnFontClickedListener fontClickedListener;
	private OnEmojiconBackspaceClickedListener backspaceClickedListener;
	private OnSoftKeyboardOpenCloseListener keyboardListener;
	private boolean keyBoardOpen;
	private boolean pendingOpen;

	public EmojiconsPopup(View rootView, Context context) {
		super(context);
		this.rootView = rootView;
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);

		final ArrayList<String> emoji = new ArrayList<String>();
		for (int codePoint = 0x1F600; codePoint < 0x1F618; codePoint++) {
			emoji.add(new String(Character.toChars(codePoint)));
		}
		EmojiconGridView grid = new EmojiconGridView(context);
		grid.setNumColumns(8);
		grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, emoji));
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (emojiconClickedListener != null) {
					emojiconClickedListener.onEmojiconClicked(new Emojicon(emoji.get(position)));
				}
			}
		});

		ImageView colorMap = new ImageView(context);
		colorMap.setScaleType(ImageView.ScaleType.MATRIX);
		colorMap.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.nko_colormap));

		final String[] fonts = fontNames(context);
		ListView fontList = new ListView(context);
		fontList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, fonts));
		fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (fontClickedListener != null) {
					fontClickedListener.onFontClicked(fonts[position]);
				}
			}
		});

		Button backspace = new Button(context);
		backspace.setText("Delete");
		backspace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (backspaceClickedListener != null) {
					backspaceClickedListener.onEmojiconBackspaceClicked(v);
				}
			}
		});

		LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		content.addView(colorMap, wrap);
		content.addView(fontList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		content.addView(backspace, wrap);
		setContentView(content);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(rootView.getResources().getDisplayMetrics().heightPixels / 2);

		Util.gridview = grid;
		Util.color_img = colorMap;
	}

	private static String[] fontNames(Context context) {
		try {
			return context.getAssets().list("fonts");
		} catch (IOException e) {
			return new String[0];
		}
	}

	/**
	 * Watches the root view's visible frame: a keyboard covering over a quarter of it counts as
	 * open, and the popup then takes the keyboard's height.
	 */
	public void setSizeForSoftKeyboard() {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect visible = new Rect();
				rootView.getWindowVisibleDisplayFrame(visible);
				int rootHeight = rootView.getRootView().getHeight();
				int keyboardHeight = rootHeight - visible.bottom;
				// A root 2000 tall with visible bottom 1400 gives 600, above 500, so the keyboard
				// is open at height 600; a bottom of 1900 gives 100, closed.
				if (keyboardHeight > rootHeight / 4) {
					setHeight(keyboardHeight);
					if (!keyBoardOpen && keyboardListener != null) {
						keyboardListener.onKeyboardOpen(keyboardHeight);
					}
					keyBoardOpen = true;
					if (pendingOpen) {
						showAtBottom();
						pendingOpen = false;
					}
				} else {
					if (keyBoardOpen && keyboardListener != null) {
						keyboardListener.onKeyboardClose();
					}
					keyBoardOpen = false;
				}
			}
		});
	}

	public boolean isKeyBoardOpen() {
		return keyBoardOpen;
	}

	public void showAtBottom() {
		showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Shows the popup now if the keyboard is open, else as soon as it opens.
	 */
	public void showAtBottomPending() {
		if (keyBoardOpen) {
			showAtBottom();
		} else {
			pendingOpen = true;
		}
	}

	public void setOnEmojiconClickedListener(EmojiconGridView.OnEmojiconClickedListener listener) {
		emojiconClickedListener = listener;
	}

	public void setOnFontClickedListener(EmojiconGridView.OnFontClickedListener listener) {
		fontClickedListener = listener;
	}

	public void setOnEmojiconBackspaceClickedListener(OnEmojiconBackspaceClickedListener listener) {
		backspaceClickedListener = listener;
	}

	public void setOnSoftKeyboardOpenCloseListener(OnSoftKeyboardOpenCloseListener listener) {
		keyboardListener = listener;
	}

	public void setonclick(View.OnClickListener listener) {
		content.setOnClickListener(listener);
	}
}
