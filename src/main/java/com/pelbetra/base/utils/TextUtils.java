/*
 * Null-safe checks for empty text and for digits-only text.
 */
package com.pelbetra.base.utils;

public final class TextUtils {
    private TextUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isDigitsOnly(String text) {
        // Null or empty text is never counted as digits-only. Character.isDigit also accepts
        // non-ASCII digits.
        return !isEmpty(text) && text.chars().allMatch(Character::isDigit);
    }
}
