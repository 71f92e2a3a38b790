/*
 * Formats with String.format, which uses the default locale for numbers.
 */
package util;

public final class StringFormat {
    public static String format(String format, Object... args) {
        return String.format(format, args);
    }
}
