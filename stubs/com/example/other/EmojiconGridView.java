/*
 * A GridView plus the two listener types EmojiconsPopup fires.
 */
package com.example.other;

import android.content.Context;
import android.widget.GridView;

import com.example.satishemojilib.Emojicon;

/**
 * Replacement for the emoji library's grid: the emoji grid of EmojiconsPopup and its listeners.
 */
public class EmojiconGridView extends GridView {

	public interface OnEmojiconClickedListener {
		void onEmojiconClicked(Emojicon emojicon);
	}

	public interface OnFontClickedListener {
		void onFontClicked(String fileName);
	}

	public EmojiconGridView(Context context) {
		super(context);
	}
}
