/*
 * Vets each edit to a decimal text field before it lands, so the text keeps at most maxDecimals
 * digits after the point. The limit is read on every call to filter, so setMaxDecimals or
 * resetMaxDecimals can change it while the field is in use.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

public class DecimalInputFilter2 extends DigitsKeyListener {
    private int maxDecimals = 2;

    public DecimalInputFilter2() {
        super(false, true);
    }

    public DecimalInputFilter2 setMaxDecimals(int decimals) {
        maxDecimals = decimals;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int sourceLen = end - start;
        if (sourceLen == 0) {
            return source;
        }

        // A point typed at the very start becomes "0.", so the value never begins with a bare
        // point.
        if (source.toString().equals(".") && dstart == 0)
            return "0.";

        // While the field holds only "0" and it is not being replaced, anything but "." is
        // rejected, so no leading zeros are kept.
        if (!source.toString().equals(".") && dest.toString().equals("0") && dstart == dend)
            return "";

        int destLen = dest.length();

        // 检查小数点位置
        int dotIndex = -1;
        for (int i = 0; i < dstart; i++) {
            char c = dest.charAt(i);
            if (c == '.') {
                dotIndex = i;
                break;
            }
        }

        if (dotIndex >= 0) {
            // 检查小数位数
            int decimals = destLen - (dotIndex + 1) + sourceLen;
            if (decimals > maxDecimals) {
                return "";
            }
            return new SpannableStringBuilder(source, start, end);
        }

        // 检查是否允许小数点
        for (int i = start; i < end; i++) {
            if (source.charAt(i) == '.') {
                // Digits that would follow a newly inserted point: the text after dend plus the
                // source after it. For "12345" with "." inserted at 2: 3 + 0 = 3, which a limit of
                // 2 rejects.
                int decimals = (destLen - dend) + (end - (i + 1));
                if (decimals > maxDecimals) {
                    return "";
                }
                break;
            }
        }

        return new SpannableStringBuilder(source, start, end);
    }

    public DecimalInputFilter2 resetMaxDecimals() {
        // The limit is 2 on the foreign flavor and 3 otherwise; the custom-price watcher may lower
        // it to 2 later.
        maxDecimals = BuildFlavor.isForeign() ? 2 : 3;
        return this;
    }
}
