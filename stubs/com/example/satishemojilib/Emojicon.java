package com.example.satishemojilib;

/**
 * Replacement for the emoji library's Emojicon: one emoji and its text.
 */
public class Emojicon {

	private final String emoji;

	public Emojicon(String emoji) {
		this.emoji = emoji;
	}

	public String getEmoji() {
		return emoji;
	}
}
