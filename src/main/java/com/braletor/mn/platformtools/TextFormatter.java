package com.braletor.mn.platformtools;

import android.content.Context;

/**
 * Plain one-line text for notifications.
 */
public class TextFormatter {

	/**
	 * The text, or "" for null.
	 */
	public static String format(Context context, String text) {
		return text == null ? "" : text;
	}

	/**
	 * Line breaks and other control characters become spaces; the ends are trimmed.
	 */
	public static String clean(String text) {
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			sb.append(Character.isISOControl(c) ? ' ' : c);
		}
		return sb.toString().trim();
	}
}
