/*
 * Adds only this constructor to EditText.
 */
package com.example.other;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Replacement for the emoji library's edit text: a plain EditText, which shows emoji text as it is.
 */
public class EmojiconEditText extends EditText {

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
