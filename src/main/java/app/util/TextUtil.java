/*
 * hasText is false for null or empty; whitespace-only strings count as text.
 */
package app.util;

public final class TextUtil {

    public static boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }
}
