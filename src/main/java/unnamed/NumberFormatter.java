/*
 * Formats numbers into text with a fixed count of decimals through java.text.DecimalFormat.
 * getPattern turns a decimal count and a grouping choice into a pattern, and formatNumber applies
 * any pattern. format uses one shared two-decimal format for both strings and numbers.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import kotlin.text.Regex;

/**
 * 数字格式化工具类
 */
public final class NumberFormatter {

    public static final NumberFormatter INSTANCE;
    private static final DecimalFormat defaultFormat = new DecimalFormat("#0.00");

    private NumberFormatter() {
    }

    static {
        INSTANCE = new NumberFormatter();
    }

    public final String getPattern(int decimalLength, boolean useComma) {
        // Counts below 4 map to fixed patterns: for example, 2 with commas gives "###,##0.00", and
        // 0 or less gives "#" or "###,###". Counts of 4 and above are built.
        return decimalLength >= 4 ? this.buildPattern(decimalLength, useComma) : (decimalLength >= 4 ? (useComma ? "###,##0.0000" : "#0.0000") : (decimalLength >= 3 ? (useComma ? "###,##0.000" : "#0.000") : (decimalLength >= 2 ? (useComma ? "###,##0.00" : "#0.00") : (decimalLength >= 1 ? (useComma ? "###,##0.0" : "#0.0") : (useComma ? "###,###" : "#")))));
    }

    private final String buildPattern(int decimalLength, boolean useComma) {
        StringBuilder builder = new StringBuilder();
        int index;
        if (useComma) {
            if (decimalLength != 0) {
                builder.append("###,##0.");
                index = 0;

                // Appends one zero per decimal, so 5 with commas gives "###,##0.00000".
                for(int count = decimalLength; index < count; ++index) {
                    builder.append("0");
                }
            } else {
                builder.append("#");
            }
        } else if (decimalLength != 0) {
            builder.append("#0.");
            index = 0;

            for(int count = decimalLength; index < count; ++index) {
                builder.append("0");
            }
        } else {
            builder.append("###,###");
        }

        String pattern = builder.toString();
        return pattern;
    }

    public final String formatNumber(Number number, String pattern, boolean replaceDotSpecial) {
        DecimalFormat format = new DecimalFormat(pattern);
        if (replaceDotSpecial) {
            // Symbols come from the default locale, with only the decimal separator forced to '.'.
            // The grouping separator keeps the locale's character.
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            format.setDecimalFormatSymbols(symbols);
        }

        String result = format.format(number);
        return result;
    }

    public final String format(Object object) {
        if (object == null) {
            return "0.00";
        } else {
            String result;
            if (object instanceof String) {
                Regex commaRegex = new Regex(",");
                String text = (String)object;
                // 逗号按小数点处理后再解析为数字
                String replaced = commaRegex.replace(text, ".");
                DecimalFormat format = defaultFormat;
                // Text that does not parse throws NumberFormatException to the caller. For
                // example, "1,234.5" becomes "1.234.5" and fails.
                result = format.format(Double.parseDouble(replaced));
            } else {
                // DecimalFormat accepts only Number objects here; any other type throws
                // IllegalArgumentException.
                result = defaultFormat.format(object);
            }

            return result;
        }
    }
}
