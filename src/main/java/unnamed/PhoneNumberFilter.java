/*
 * Keeps only ASCII digits in text typed or pasted into an input field.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Returning null keeps the change as is, which covers deletions; otherwise the digits
        // replace the inserted text, so +1 (555) becomes 1555 and letters alone become an empty
        // insertion.
        if (!TextUtils.isEmpty(source)) {
            return extractDigits(source.subSequence(start, end).toString());
        }

        return null;
    }

    public String extractDigits(String string) {
        Pattern pattern = Pattern.compile("\\d+");
        Matcher matcher = pattern.matcher(string);
        String result = "";
        while (matcher.find()) {
            result += matcher.group(0);
        }
        return result;
    }
}
