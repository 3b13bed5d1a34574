package com.zenbetra.utils.view;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

/**
 * Builds small-caps text: every letter is shown as a capital, and the letters that would be lower
 * case are drawn smaller.
 */
public class FontClass {

	private static final float SMALL_SIZE = 0.8f;

	/**
	 * The first letter of each word is a full-size capital; the other letters are small capitals.
	 * "FIRST NAME" and "first name" both read as "First Name".
	 */
	public static CharSequence getSmallCapsString(String text) {
		SpannableString result = new SpannableString(toCapitals(text));
		for (int i = 0; i < text.length(); i++) {
			boolean wordStart = i == 0 || Character.isWhitespace(text.charAt(i - 1));
			if (!wordStart && Character.isLetter(text.charAt(i))) {
				result.setSpan(new RelativeSizeSpan(SMALL_SIZE), i, i + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	/**
	 * Keeps the case of the text as written: its capitals stay full size and its lower-case
	 * letters become small capitals. "Change password" reads as "Change password".
	 */
	public static CharSequence getSmallCapsStringExactlyText(String text) {
		SpannableString result = new SpannableString(toCapitals(text));
		for (int i = 0; i < text.length(); i++) {
			if (Character.isLowerCase(text.charAt(i))) {
				result.setSpan(new RelativeSizeSpan(SMALL_SIZE), i, i + 1,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return result;
	}

	/**
	 * Upper-cases letter by letter, so each index still matches the input.
	 */
	private static String toCapitals(String text) {
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			chars[i] = Character.toUpperCase(chars[i]);
		}
		return new String(chars);
	}
}
