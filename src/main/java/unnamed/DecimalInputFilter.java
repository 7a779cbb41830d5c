/*
 * Limits numeric input in a text field to a set number of decimal places. The parent listener
 * first drops characters other than digits, sign and point. The edit is then checked against the
 * existing text and returned as kept input, as a replacement, or as an empty string that rejects
 * it.
 */
package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;

/**
 * 输入框保留几位小数处理
 */
public final class DecimalInputFilter extends DigitsKeyListener {
    /**
     * Digits allowed after the point; defaults to 2 and can be changed through the chained setter.
     */
    private int maxDecimals;

    public final DecimalInputFilter setMaxDecimals(int maxDecimals) {
        this.maxDecimals = maxDecimals;
        return this;
    }

    public DecimalInputFilter(boolean sign, boolean decimal) {
        super(sign, decimal);
        this.maxDecimals = 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // A non-null parent result is the stripped input, so the range is reset to cover it.
        CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
        if (filtered != null) {
            end = filtered.length();
            source = filtered;
            start = 0;
        }
        int inputLength = end - start;
        if (inputLength == 0) {
            return source;
        } else {
            if (this.maxDecimals == 0 && ".".equals(source.toString())) {
                return "";
            } else if (".".equals(source.toString()) && dstart == 0) {
                return "0.";
            } else {
                boolean isReplaceAll = dstart == 0 && dend == dest.length();
                // A field holding exactly "0" accepts only a point unless the whole text is being
                // replaced, which blocks both "05" and "50".
                if (!".".equals(source.toString()) && "0".equals(dest.toString()) && !isReplaceAll) {
                    return "";
                } else {
                    int destLen = dest.length();
                    boolean hasAppendedDot = false;
                    int dotIndex = 0;

                    for(; dotIndex < dstart; ++dotIndex) {
                        if (dest.charAt(dotIndex) == '.') {
                            hasAppendedDot = true;
                            break;
                        }
                    }

                    if (hasAppendedDot) {
                        // Decimals after the edit are counted as the characters after the point
                        // plus the input. With maxDecimals 2, typing into "1.2" gives 3 - 2 + 1 =
                        // 2 and is kept, while typing into "12.34" gives 3 and is rejected.
                        if (destLen - (dotIndex + 1) + inputLength <= this.maxDecimals) {
                            SpannableStringBuilder buffer = new SpannableStringBuilder(source, start, end);
                            return buffer;
                        } else {
                            return "";
                        }
                    } else {
                        boolean hasAppended = false;
                        int sourceDotIndex = start;

                        while(sourceDotIndex < end) {
                            if (source.charAt(sourceDotIndex) == '.') {
                                hasAppended = true;
                                break;
                            }

                            ++sourceDotIndex;
                        }

                        if (hasAppended) {
                            // A point in the input turns the text after the replaced range into
                            // decimals. Inserting "." at position 2 of "12345" gives 3 + 0 = 3
                            // decimals, which is over 2, so it is rejected.
                            if (destLen - dend + (end - (sourceDotIndex + 1)) > this.maxDecimals) {
                                return "";
                            }
                        }

                        SpannableStringBuilder result = new SpannableStringBuilder(source, start, end);
                        return result;
                    }
                }
            }
        }
    }

    // 默认允许负号和小数点
    public DecimalInputFilter() {
        this(true, true);
    }
}
