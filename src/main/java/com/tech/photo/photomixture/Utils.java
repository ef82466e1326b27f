/*
 * Holds process-wide static state shared between screens, with no methods. MainActivity stores the
 * picked image in bits, its Uri in selectphoto1 and its path in pth. FreeCropView and TouchView
 * read bits, FreeCropView writes the traced outline to mPath, and w and h give the default crop
 * size. StickerActivity writes SelectedStickerName and sets s to 1.
 */
package com.tech.photo.photomixture;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.net.Uri;

import com.example.stickerview.StickerImageView;

import java.util.ArrayList;

public class Utils {

	public static Path mPath;
	public static final String TEMP_FILE_NAME = null;
	/**
	 * Protected, so only classes in this package or subclasses can reach the shared image.
	 */
	protected static Bitmap bits;
	public static Bitmap savebits;
	public static Bitmap finalbitmap;
    public static boolean gallery;
    public static boolean camera;
    public static String SelectedbBackgrname = "";
    public static String SelectedStickerName = "";
    public static String cameraa;
	public static String cam;
    public static String imgPath;

    public static int view_id = 0;
	public static int counter;
	public static int w;
	public static int h;
	public static Float den;
	public static int h1;
	public static int g;
	public static int positions = 0;
	/**
	 * These lists are created once with the class and live as long as the process, so entries stay
	 * until code removes them.
	 */
	public static ArrayList<StickerImageView> Stricker_list = new ArrayList<StickerImageView>();
	public static ArrayList<Integer> seekbar_progress = new ArrayList<Integer>();
	public static Bitmap bm;
	public static int ii = 0;
	public static ArrayList<Uri> uri = new ArrayList<Uri>();
	public static ArrayList<String> path = new ArrayList<String>();
	public static Bitmap result;
	public static int positiomn1;
	public static int se;
	public static int position;
	public static Uri image;
	public static byte[] byst;
	public static Bitmap bitImg;

	public static String buckname1;
	public static int s;
	public static int AllP;

	public static Uri selectphoto1;

	public static String pth;
	public static int[] imgPo;
	public static int imagePo;

	public static boolean isMaxSelect = false;
	public static boolean isMinSelect = false;

	public static boolean isMultiSelect = false;

	public static Uri selectedPh;
	public static int selected;
	public static int[] buckedid;
	public static String[] buckname;
	public static int totalimg;
	public static int noofImage;
	public static Uri selectedImageUri;
	public static int i = 0;
	public static int j = 0;
}
