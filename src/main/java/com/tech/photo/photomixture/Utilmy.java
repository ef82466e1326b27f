/*
 * Holds public static fields that screens set and read to pass text, flags, positions and bitmaps
 * between each other without passing them through intents. Every field is shared across the whole
 * process.
 */
package com.tech.photo.photomixture;

import android.content.Context;
import android.graphics.Bitmap;

public class Utilmy {

	public static String tx1;
	public static Boolean b1;
	public static int int_emoji;
	public static Context photocontext;
	public static int actType;
	public static int act_type;
	public static int position;
	public static int text_position;
	public static String imge_text;
	public static Bitmap bitmap;
	public static Bitmap bitmap_edit;
	public static Bitmap bitmap_croper;
	public static Bitmap bitmap_blur;
	public static Bitmap bitmap_glry;
	public static Bitmap bit_temp;
	public static String s = "Double tab";
	public static int one = 0;

	public static int length = 0;
	public static Boolean boolOnresume = false;

}
