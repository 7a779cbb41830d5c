package unnamed;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * Rounds and formats amounts, prices and quantities to the decimal places that a
 * PrecisionAndStrategy names (PrecisionHelper.getCommonPrecision of its type).
 */
public final class PrecisionFormatter {

    private PrecisionFormatter() {
    }

    private static int scaleOf(PrecisionAndStrategy precision) {
        return PrecisionHelper.getCommonPrecision(precision.getType());
    }

    private static BigDecimal round(BigDecimal value, PrecisionAndStrategy precision, boolean halfUp) {
        BigDecimal v = value == null ? BigDecimal.ZERO : value;
        return v.setScale(scaleOf(precision), halfUp ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
    }

    private static String toText(BigDecimal value, boolean stripZeros) {
        if (stripZeros) {
            value = value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
        }
        return value.toPlainString();
    }

    /** The value rounded to the precision, half up under strategy 1, otherwise cut. */
    public static BigDecimal applyPrecision(BigDecimal value, PrecisionAndStrategy precision) {
        return round(value, precision, precision.getStrategy() == 1);
    }

    /** The value rounded to the precision; with stripZeros trailing zeros are dropped. */
    public static String formatWithPrecision(BigDecimal value, PrecisionAndStrategy precision, boolean stripZeros) {
        return toText(applyPrecision(value, precision), stripZeros);
    }

    public static String formatWithStrategy(BigDecimal value, PrecisionAndStrategy precision) {
        return formatWithPrecision(value, precision, true);
    }

    /** Like formatWithPrecision, rounding half up when halfUp, otherwise cutting. */
    public static String formatDecimal(BigDecimal value, PrecisionAndStrategy precision, boolean stripZeros, boolean halfUp) {
        return toText(round(value, precision, halfUp), stripZeros);
    }

    /** Bit 8 of mask: halfUp omitted, it defaults to true. */
    public static String formatDecimal$default(BigDecimal value, PrecisionAndStrategy precision, boolean stripZeros,
                                               boolean halfUp, int mask, Object ignored) {
        if ((mask & 8) != 0) {
            halfUp = true;
        }
        return formatDecimal(value, precision, stripZeros, halfUp);
    }

    public static String format(BigDecimal value, PrecisionAndStrategy precision, boolean stripZeros, boolean halfUp) {
        return formatDecimal(value, precision, stripZeros, halfUp);
    }

    /** A number given as text; text that is no number counts as defaultValue. */
    public static String format(String value, BigDecimal defaultValue, PrecisionAndStrategy precision, boolean stripZeros) {
        return formatString(value, defaultValue, precision, stripZeros);
    }

    public static String formatString(String value, BigDecimal defaultValue, PrecisionAndStrategy precision, boolean stripZeros) {
        return formatWithPrecision(parseBigDecimal(value, defaultValue), precision, stripZeros);
    }

    public static String formatStringValue(String value, BigDecimal defaultValue, PrecisionAndStrategy precision,
                                           boolean stripZeros, boolean halfUp) {
        return formatDecimal(parseBigDecimal(value, defaultValue), precision, stripZeros, halfUp);
    }

    /** The value as plain text without trailing zeros. */
    public static String formatPlain(BigDecimal value) {
        return toText(value == null ? BigDecimal.ZERO : value, true);
    }

    public static BigDecimal parseBigDecimal(String value, BigDecimal defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static BigDecimal parseOrDefault(String value, BigDecimal defaultValue) {
        return parseBigDecimal(value, defaultValue);
    }
}
