/*
 * Replaces a character range of a string with new text.
 */
package unnamed;

import androidx.annotation.NonNull;

public class StringReplacer {
    public static String replaceRange(@NonNull String oriStr, int start, int end, @NonNull String newStr) {
        // Requires 0 <= start <= end <= length: replaceRange("abcdef", 1, 3, "XY") gives "a" +
        // "XY" + "def" = "aXYdef".
        return oriStr.substring(0, start) + newStr + oriStr.substring(end, oriStr.length());
    }
}
