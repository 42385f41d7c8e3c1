/*
 * Small static text helpers: title-casing each word and a null-or-empty test.
 */
package carwash.sd.com.washifywash.utils;

public class StringUtil {
    /**
     * "SAN DIEGO" gives "San Diego"; null stays null.
     */
    public static String capitalizeWords(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(text.length());
        boolean wordStart = true;
        for (char c : text.toCharArray()) {
            sb.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
            // Only whitespace starts a new word, so "o'neil-smith" becomes "O'neil-smith".
            wordStart = Character.isWhitespace(c);
        }
        return sb.toString();
    }

    public static boolean notEmptyOrNull(String text) {
        return text != null && !text.isEmpty();
    }
}
