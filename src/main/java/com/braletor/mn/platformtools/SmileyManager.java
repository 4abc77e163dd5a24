package com.braletor.mn.platformtools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.braletor.mn.util.LogUtil;
import com.braletor.mn.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replaces smiley codes in text with image spans and keeps the cursor from
 * landing inside a smiley. Six smiley string arrays are loaded from resources.
 */
public class SmileyManager {

	private static SmileyManager instance = null;

	private String[] smileysDefault = null;
	private String[] smileysEmoji = null;
	private String[] smileysBase = null;
	private String[] smileysExtra = null;
	private String[] smileysAlt = null;
	private String[] smileysLast = null;

	private static Pattern smileyPattern; // String regex was compiled into
											// Pattern
	public static int lookahead = 6; // characters scanned on each side of
										// the cursor

	private SmileyManager() {
	}

	/**
	 * findSmiley indexes all six arrays by the same row, so each must hold at least as many
	 * entries as smileysBase.
	 */
	private SmileyManager(Context context) {
		smileysDefault = context.getResources().getStringArray(
				2131361803);
		smileysEmoji = context.getResources().getStringArray(
				2131361806);
		smileysBase = context.getResources().getStringArray(
				2131361804);
		smileysExtra = context.getResources().getStringArray(
				2131361808);
		smileysAlt = context.getResources()
				.getStringArray(2131361805);
		smileysLast = context.getResources()
				.getStringArray(2131361807);
	}

	/**
	 * Built from the first context passed; later contexts are ignored.
	 */
	private static SmileyManager getInstance(Context context) {
		if (instance == null)
			instance = new SmileyManager(context);
		return instance;
	}

	
	/**
	 * Builds the combined smiley pattern once
	 * 
	 * @param context
	 *            Current utils context
	 */
	public static void buildPattern(Context context) {
		if (context == null) {
			LogUtil.log("MiniMsg.SmileyManager", "setSmileyFailed, null context");
			return;
		}
		// Built once; later calls return without reading resources.
		if (smileyPattern == null) {
			String[] smileysDefault = context.getResources()
					.getStringArray(2131361803);
			String[] smileysEmoji = context.getResources().getStringArray(
					2131361806);
			String[] smileysBase = context.getResources().getStringArray(
					2131361804);
			String[] smileysExtra = context.getResources()
					.getStringArray(2131361808);
			String[] smileysAlt = context.getResources().getStringArray(
					2131361805);
			String[] smileysLast = context.getResources().getStringArray(
					2131361807);

			StringBuilder sb = new StringBuilder();
			for (String smile : smileysDefault) {
				// Quoting makes each code match literally, so "[" or "/" in a code cannot act as
				// regex syntax.
				sb.append(java.util.regex.Pattern.quote(smile)).append('|');
			}
			for (String smile : smileysEmoji) {
				sb.append(java.util.regex.Pattern.quote(smile)).append('|');
			}
			for (String smile : smileysBase) {
				sb.append(java.util.regex.Pattern.quote(smile)).append('|');
			}
			for (String smile : smileysExtra) {
				sb.append(java.util.regex.Pattern.quote(smile)).append('|');
			}
			for (String smile : smileysAlt) {
				sb.append(java.util.regex.Pattern.quote(smile)).append('|');
			}
			for (String smile : smileysLast) {
				sb.append(java.util.regex.Pattern.quote(smile)).append('|');
			}
			smileyPattern = java.util.regex.Pattern.compile(sb.toString());
		}
	}
	
	
	/**
	 * Checks index bounding smiley, inserts matched smiley to spannable and set
	 * bounds
	 * 
	 * @param i
	 *            MatchedIndex of original spannable string
	 * @param context
	 *            Current utils context
	 * @param sb
	 *            Original spannable string
	 * @param size
	 *            Text size; the icon is drawn 1.3 times as large
	 * @return true if matched pattern and inserted into spannable string
	 *         successfully
	 */
	private static boolean insertSmiley(int i, Context context,
			SpannableString sb, int size) {
		boolean requireResetImage = false;
		// Only the text from i onward is searched, so only a smiley starting exactly at i counts.
		SmileyMatch match = findSmiley(context,
				sb.subSequence(i, sb.length()).toString());
		if (match != null) {
			int res_id = context.getResources().getIdentifier(
					"smiley_" + match.index, "drawable",
					context.getPackageName());
			// getIdentifier returns 0 when no drawable smiley_<index> exists; the code is then
			// left as text.
			if (res_id != 0) {
				Drawable d = context.getResources().getDrawable(res_id);
				if (d != null) {
					// The icon is a square 1.3 times the text size; e.g. size 20 gives 26 by 26.
					d.setBounds(0, 0, (int) (size * 1.3), (int) (size * 1.3));
					sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), i, i
							+ match.text.length(),
							SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
					requireResetImage = true;
				}
			}
		}
		return requireResetImage;
	}

	/**
	 * Simple algorithm for match
	 * 
	 * @param context
	 *            current context of app
	 * @param str
	 *            original string
	 * @return an index map for match result, null is used as failure sign
	 */
	public static SmileyMatch findSmiley(Context context, String str) {
		// For each row the arrays are tried in the order Base, Alt, Extra, Last, Emoji, Default.
		// The first prefix found wins, so a lower row beats a longer code in a higher row. Returns
		// null when nothing matches.
		int length = getInstance(context).smileysBase.length;
		SmileyMatch match = new SmileyMatch();
		for (int i = 0; i < length; ++i) {
			match.index = i;
			if (str.startsWith(getInstance(context).smileysBase[i])) {
				match.text = getInstance(context).smileysBase[i];
				return match;
			}
			if (str.startsWith(getInstance(context).smileysAlt[i])) {
				match.text = getInstance(context).smileysAlt[i];
				return match;
			}
			if (str.startsWith(getInstance(context).smileysExtra[i])) {
				match.text = getInstance(context).smileysExtra[i];
				return match;
			}
			if (str.startsWith(getInstance(context).smileysLast[i])) {
				match.text = getInstance(context).smileysLast[i];
				return match;
			}
			if (str.startsWith(getInstance(context).smileysEmoji[i])) {
				match.text = getInstance(context).smileysEmoji[i];
				return match;
			}
			if (str.startsWith(getInstance(context).smileysDefault[i])) {
				match.text = getInstance(context).smileysDefault[i];
				return match;
			}
		}
		match = null;
		return match;
	}

	/**
	 * Replaces smiley codes starting with '/' or '[' by image spans
	 * 
	 * @param context
	 *            current activity content
	 * @param sb
	 *            original spannable string
	 * @param size
	 *            text size used to scale the smiley images
	 * @return true if replace image successfully
	 */
	public static boolean addSmileys(Context context, SpannableString sb,
			int size) {
		if (sb == null || sb.length() == 0) {
			return false;
		}

		// Existing image spans are removed first, so repeated calls do not stack icons over the
		// same text.
		ImageSpan[] spans = (ImageSpan[]) sb.getSpans(0, sb.length(),
				ImageSpan.class);
		for (int i = 0; i < spans.length; i++) {
			sb.removeSpan(spans[i]);
		}

		boolean requireResetImage = false;
		// Adding spans does not change the characters, so indices into this snapshot stay valid
		// for sb.
		String message = sb.toString();

		int i = -1;
		while ((i = message.indexOf('/', i + 1)) != -1) {
			// A trigger at the last position is skipped, since no code can follow it.
			if (i < (message.length() - 1)) {
				if (insertSmiley(i, context, sb, size)) {
					requireResetImage = true;
				}
			}
		}
		i = -1;
		while ((i = message.indexOf('[', i + 1)) != -1) {
			if (i < (message.length() - 1)) {
				if (insertSmiley(i, context, sb, size)) {
					requireResetImage = true;
				}
			}
		}
		return requireResetImage;
	}

	/**
	 * Use the method to adjust cursor position for boundary jump
	 * 
	 * @param context
	 *            current activity content
	 * @param srcStr
	 *            original text string
	 * @param srcPosition
	 *            original cursor position
	 * @return an adjusted cursor position
	 */
	public static int adjustCursor(Context context, String srcStr,
			int srcPosition) {
		if (StringUtil.isEmpty(srcStr)) {
			return srcPosition;
		}
		int adjustedPos = srcPosition;
		int length = srcStr.length();
		// A cursor at either end cannot sit inside a smiley.
		if (adjustedPos == 0 || adjustedPos == length) {
			return srcPosition;
		}

		buildPattern(context);
		// The window reaches lookahead characters on each side of the cursor, clipped at 0.
		int start = (srcPosition < lookahead) ? 0 : srcPosition - lookahead;
		// end is capped at length, so the window may include the last character.
		int end = (srcPosition + lookahead >= length) ? length
				: srcPosition + lookahead;

		String subPat = srcStr.substring(start, end);
		// cursor position inside the scanned window
		int target = srcPosition - start;
		Matcher m = smileyPattern.matcher(subPat);
		while (m.find()) {
			// Only a cursor strictly inside a match moves, to the match's start; a cursor on a
			// boundary stays.
			if (target > m.start() && target < m.end()) {
				target = m.start();
				break;
			}
		}

		// Equals start + target. E.g. position 10 in length 20 gives window 4..16 and target 6; a
		// match at window offsets 3..8 moves target to 3 and the result to 7.
		adjustedPos = srcPosition + (target - (srcPosition - start));
		return adjustedPos;
	}
}
