/*
 * Static string-joining helpers built on StringBuilder. Some overloads return the builder so the
 * caller can keep appending and others return the finished String, so the return type depends on
 * the number of arguments.
 */
package app.text;

import android.util.Log;

import app.easyimage.util.AppUtils;

/**
 * String-building helpers: each returns a StringBuilder to go on appending to, or the
 * finished String.
 */
public final class Localizer {

    private Localizer() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder().append(start);
    }

    /**
     * Same as builder; nothing more is appended.
     */
    public static StringBuilder concat(String start) {
        return builder(start);
    }

    /**
     * Unlike the three-argument overload, this returns the builder, not a String.
     */
    public static StringBuilder concat(String first, String second) {
        return builder(first).append(second);
    }

    public static String concat(String first, String second, String third) {
        return builder(first).append(second).append(third).toString();
    }

    /**
     * Appends to the caller's builder, so anything already in sb stays at the front.
     */
    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String append(StringBuilder sb, String first, String second) {
        return concat(sb, first, second);
    }

    /**
     * For example, join("a", ", ") gives a builder holding "a, "; the caller appends the rest.
     */
    public static StringBuilder join(String first, String separator) {
        return builder(first).append(separator);
    }

    /**
     * For example, join("a", ", ", "b") returns "a, b".
     */
    public static String join(String first, String separator, String second) {
        return concat(first, separator, second);
    }

    /** The localized text of key, then prefix, value and suffix. */
    public static String format(String key, String[] args, StringBuilder sb, String prefix, Object value, String suffix) {
        // The localized text is appended to sb, which may already hold text; value goes through
        // StringBuilder.append(Object), so a null value becomes "null".
        return sb.append(AppUtils.getLocalizedString(key, args)).append(prefix).append(value).append(suffix).toString();
    }

    public static void warn(String message, String value) {
        // Logged at warn level under the fixed tag "FragmentActivity", with value placed right
        // after message and no space added.
        Log.w("FragmentActivity", builder(message).append(value).toString());
    }
}
