/*
 * Drives the editor's text tool. popup clicks addtext and reaches the input through the static
 * BlendMixture.popupEditText. submit clicks the button beside it, and texts gathers every
 * DragTextView placed on the photo. The tests check that one submit places one text, which keeps
 * following the input until its delete icon is pressed. They also check that the emoji grid,
 * backspace, font list and colour map edit both input and placed text; these are reached through
 * the static Util fields EmojiconsPopup sets.
 */
package com.tech.photo.photomixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.esc.dragtextview.DragTextView;
import com.example.other.EmojiconEditText;
import com.example.other.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class TextTest {

	static EmojiconEditText popup(BlendMixture editor) {
		editor.findViewById(R.id.addtext).performClick();
		// popupEditText is static, so this reads the popup made by the most recent addtext click.
		return (EmojiconEditText) BlendMixture.popupEditText.getContentView().findViewById(R.id.emojicon_edit_text);
	}

	/** The text popup, with its first text typed and submitted. */
	static EmojiconEditText submitted(BlendMixture editor, String typed) {
		EmojiconEditText input = popup(editor);
		input.setText(typed);
		submit(input);
		return input;
	}

	/**
	 * The submit button is searched for under the input's parent, so both must share that parent
	 * view.
	 */
	static void submit(EmojiconEditText input) {
		((View) input.getParent()).findViewById(R.id.submit_btn).performClick();
	}

	static ArrayList<DragTextView> texts(BlendMixture editor) {
		ArrayList<DragTextView> texts = new ArrayList<DragTextView>();
		ViewGroup photo = editor.findViewById(R.id.rl_midl);
		for (int i = 0; i < photo.getChildCount(); i++) {
			// Only a ViewGroup whose first child is a DragTextView counts; any other view on the
			// photo is skipped.
			if (photo.getChildAt(i) instanceof ViewGroup && ((ViewGroup) photo.getChildAt(i)).getChildAt(0) instanceof DragTextView) {
				texts.add((DragTextView) ((ViewGroup) photo.getChildAt(i)).getChildAt(0));
			}
		}
		return texts;
	}

	static TextView shown(DragTextView text) {
		// DragTextView adds its TextView before its icons, so child 0 is the text and child 1 the
		// delete icon.
		return (TextView) text.getChildAt(0);
	}

	@Test
	public void submitPutsOneTextThatFollowsTypingUntilDeleted() {
		BlendMixture editor = EditorTest.editor();
		EmojiconEditText input = submitted(editor, "Hi");
		assertEquals(1, texts(editor).size());
		DragTextView text = texts(editor).get(0);
		assertEquals("Hi", shown(text).getText().toString());

		// Typing after submit must still update the placed text, and a second submit must not add
		// another.
		input.append("!");
		assertEquals("Hi!", shown(text).getText().toString());
		submit(input);
		assertEquals(1, texts(editor).size());

		// The delete icon. Once the text is removed, the next submit must place a new DragTextView
		// rather than reuse the old one.
		text.getChildAt(1).performClick();
		assertEquals(0, texts(editor).size());
		submit(input);
		assertEquals(1, texts(editor).size());
		assertNotSame(text, texts(editor).get(0));
	}

	@Test
	public void emojiBackspaceFontAndColourMapEditTheText() {
		BlendMixture editor = EditorTest.editor();
		EmojiconEditText input = submitted(editor, "Hi");
		TextView text = shown(texts(editor).get(0));

		// Puts the cursor between H and i, so the emoji lands there.
		input.setSelection(1);
		// Position 0 of EmojiconsPopup's grid is its first code point, U+1F600, built the same way
		// as emoji here.
		Util.gridview.performItemClick(null, 0, 0);
		String emoji = new String(Character.toChars(0x1F600));
		assertEquals("H" + emoji + "i", text.getText().toString());
		ViewGroup keyboard = (ViewGroup) Util.gridview.getParent();
		// Child 3 is the Delete button, after the grid, colour map and font list; one press must
		// remove both UTF-16 units of the emoji.
		keyboard.getChildAt(3).performClick();
		assertEquals("Hi", input.getText().toString());

		((AdapterView<?>) keyboard.getChildAt(2)).performItemClick(null, 0, 0);
		// Child 2 is the font list; clicking its first entry must load editor.tf1 and set that
		// same Typeface on the shown text.
		assertNotNull(editor.tf1);
		assertSame(editor.tf1, text.getTypeface());

		// The colour map is shown unscaled with the MATRIX scale type, so a touch at (10, 10) is
		// expected to pick the bitmap pixel at (10, 10) for both input and text.
		Util.color_img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
		Bitmap map = BitmapFactory.decodeResource(editor.getResources(), R.drawable.nko_colormap);
		assertEquals(map.getPixel(10, 10), input.getCurrentTextColor());
		assertEquals(map.getPixel(10, 10), text.getCurrentTextColor());
		// A point left of and below the map is expected to clamp to the nearest edge pixel: column
		// 0 and the last row.
		Util.color_img.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, -5, map.getHeight() + 5, 0));
		assertEquals(map.getPixel(0, map.getHeight() - 1), text.getCurrentTextColor());
	}
}
