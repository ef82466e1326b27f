package com.example.stickerview;

/**
 * Stand-in for the sticker library's image view: only the element type of Utils.Stricker_list,
 * which nothing fills.
 */
public class StickerImageView {
}
