/*
 * Null-tolerant conversions between BigDecimal, Double, Integer, int and String, plus sign checks,
 * comparisons and arithmetic that handle null in fixed ways instead of throwing. Each converter
 * comes as a two-argument form with an explicit fallback, a $default form that swaps in zero when
 * the mask has value 2, and a one-argument form that calls the $default form with mask 2, so null
 * or unparsable input becomes zero. Parse failures are logged through Logger and swallowed. The
 * methods near the end forward to these under other names.
 */
package unnamed;

import java.math.BigDecimal;

public final class BigDecimalUtils {
    public static final BigDecimalUtils INSTANCE = new BigDecimalUtils();
    private static final BigDecimal negativeOne = BigDecimal.valueOf(-1);

    private BigDecimalUtils() {
    }

    // Bit 2 of mask set means the caller omitted the default value.
    public static BigDecimal bigDecimalCheckNull$default(BigDecimal value, BigDecimal defaultValue, int mask, Object ignored) {
        // Only the value-2 bit is read; the null placeholder that the one-argument overload passes
        // is replaced here, so bigDecimalCheckNull(null) returns ZERO.
        if ((mask & 2) != 0) {
            defaultValue = BigDecimal.ZERO;
        }
        return bigDecimalCheckNull(value, defaultValue);
    }

    public static BigDecimal doubleToBigDecimal$default(Double value, double defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = 0.0d;
        }
        return doubleToBigDecimal(value, defaultValue);
    }

    public static final BigDecimal bigDecimalCheckNull(BigDecimal value, BigDecimal defaultValue) {
        // Returns the fallback reference unchanged, so a null fallback yields null.
        return value != null ? value : defaultValue;
    }

    public static final BigDecimal doubleToBigDecimal(Double value, double defaultValue) {
        if (value == null) {
            return BigDecimal.valueOf(defaultValue);
        }
        // BigDecimal.valueOf(double) goes through Double.toString, so 0.1 becomes exactly 0.1 with
        // scale 1 rather than a long binary expansion; NaN or infinite values throw
        // NumberFormatException.
        return BigDecimal.valueOf(value.doubleValue());
    }

    public static double bigDecimalToDouble$default(BigDecimal value, BigDecimal defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = BigDecimal.ZERO;
        }
        return bigDecimalToDouble(value, defaultValue);
    }

    public static final double bigDecimalToDouble(BigDecimal value, BigDecimal defaultValue) {
        // When value is null the fallback must be non-null or this throws NullPointerException;
        // doubleValue can lose digits beyond double precision.
        return value == null ? defaultValue.doubleValue() : value.doubleValue();
    }

    public static BigDecimal bigDecimalToBigDecimalNegate$default(BigDecimal value, BigDecimal defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = BigDecimal.ZERO;
        }
        return bigDecimalToBigDecimalNegate(value, defaultValue);
    }

    public static final BigDecimal bigDecimalToBigDecimalNegate(BigDecimal value, BigDecimal defaultValue) {
        if (value == null) {
            // A null value returns the fallback as is, not negated; the one-argument form makes
            // that ZERO.
            return defaultValue;
        }
        return value.negate();
    }

    // Rounds half-up to the given number of decimal places.
    public static final double doubleScale(double value, int scale) {
        // Rounding works on the digits Double.toString shows, so doubleScale(2.345, 2) gives 2.35,
        // and a negative scale such as -1 turns 123.0 into 120.0; NaN or infinite input throws
        // NumberFormatException.
        return bigDecimalToDouble$default(doubleToBigDecimal$default(Double.valueOf(value), 0.0d, 2, null).setScale(scale, 4), null, 2, null);
    }

    public static final Double bigDecimalToDoubleMaybeNull(BigDecimal value) {
        if (value == null) {
            // Unlike bigDecimalToDouble, null passes through as null rather than becoming 0.0.
            return null;
        }
        return Double.valueOf(value.doubleValue());
    }

    public static int bigDecimalToInt$default(BigDecimal value, int defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return bigDecimalToInt(value, defaultValue);
    }

    public static final int bigDecimalToInt(BigDecimal value, int defaultValue) {
        // intValue drops the fraction toward zero, so 2.9 gives 2 and -2.9 gives -2; values beyond
        // int range keep only the low 32 bits instead of throwing.
        return value == null ? defaultValue : value.intValue();
    }

    public static BigDecimal intToBigDecimal$default(Integer value, int defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return intToBigDecimal(value, defaultValue);
    }

    public static final BigDecimal intToBigDecimal(Integer value, int defaultValue) {
        if (value == null) {
            // The int widens to long, so the result has scale 0: 5 becomes 5, not 5.0.
            return BigDecimal.valueOf((long) defaultValue);
        }
        return BigDecimal.valueOf((long) value.intValue());
    }

    public static double stringToDoubleNoLimit$default(String value, double defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = 0.0d;
        }
        return stringToDoubleNoLimit(value, defaultValue);
    }

    public static final double stringToDoubleNoLimit(String value, double defaultValue) {
        // Null and the empty string skip parsing; a blank string such as " " still reaches
        // parseDouble.
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            // Assigning into defaultValue means a NumberFormatException leaves the fallback in
            // place for the return below; parseDouble trims surrounding whitespace and accepts
            // forms such as "1e3" and "NaN".
            defaultValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            Logger.log(value + " is not legal double string");
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static int stringToInt$default(String value, int defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }
        return stringToInt(value, defaultValue);
    }

    public static final int stringToInt(String value, int defaultValue) {
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            // Integer.parseInt accepts only an optional sign and digits, so "1.5", " 7" or a value
            // beyond int range all return defaultValue.
            defaultValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Logger.log(value + " is not legal double string");
            e.printStackTrace();
        }
        return defaultValue;
    }

    public static BigDecimal stringToBigdecimal$default(String value, BigDecimal defaultValue, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            defaultValue = BigDecimal.ZERO;
        }
        return stringToBigdecimal(value, defaultValue);
    }

    public static final BigDecimal stringToBigdecimal(String value, BigDecimal defaultValue) {
        if (value == null || value.length() == 0) {
            return defaultValue;
        }
        try {
            // The written scale is kept, so "1.50" has scale 2, and unlike parseDouble whitespace
            // is not trimmed, so " 1" returns the fallback.
            return new BigDecimal(value);
        } catch (NumberFormatException e) {
            Logger.log(value + " is not legal double string");
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static final boolean equals(BigDecimal b1, BigDecimal b2) {
        // compareTo ignores scale, so 1.0 and 1.00 count as equal here although BigDecimal.equals
        // would not; a null on either side gives false.
        return (b1 == null || b2 == null || b1.compareTo(b2) != 0) ? false : true;
    }

    public static final boolean equalZero(BigDecimal b1) {
        // A null value counts as zero here, and each single-argument sign check below also returns
        // true for null, so null passes both moreThanZero and lessThanZero.
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == 0;
    }

    public static final boolean moreThanZero(BigDecimal b1) {
        // BigDecimal.compareTo returns exactly -1, 0 or 1, which is what the == 1 and == -1 tests
        // here and below rely on.
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == 1;
    }

    public static final boolean moreEqualZero(BigDecimal b1) {
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == 1 || b1.compareTo(BigDecimal.ZERO) == 0;
    }

    public static final boolean lessThanZero(BigDecimal b1) {
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == -1;
    }

    public static final boolean lessEqualZero(BigDecimal b1) {
        return b1 == null || b1.compareTo(BigDecimal.ZERO) == -1 || b1.compareTo(BigDecimal.ZERO) == 0;
    }

    public static final boolean moreThan(BigDecimal b1, BigDecimal b2) {
        // The two-argument comparisons return false when either side is null, the opposite of the
        // single-argument checks above.
        return (b1 == null || b2 == null || b1.compareTo(b2) != 1) ? false : true;
    }

    public static final boolean moreThanEquals(BigDecimal b1, BigDecimal b2) {
        return b1 != null && b2 != null && (b1.compareTo(b2) == 1 || b1.compareTo(b2) == 0);
    }

    public static final boolean lessThan(BigDecimal b1, BigDecimal b2) {
        return (b1 == null || b2 == null || b1.compareTo(b2) != -1) ? false : true;
    }

    public static final boolean lessThanEquals(BigDecimal b1, BigDecimal b2) {
        return b1 != null && b2 != null && (b1.compareTo(b2) == -1 || b1.compareTo(b2) == 0);
    }

    public static final BigDecimal safeAdd(BigDecimal b1, BigDecimal b2) {
        // A null operand counts as zero, so safeAdd(null, 2.5) gives 2.5 and safeAdd(null, null)
        // gives ZERO; the result scale is the larger operand scale.
        if (b1 == null) {
            b1 = BigDecimal.ZERO;
        }
        if (b2 == null) {
            b2 = BigDecimal.ZERO;
        }
        return b1.add(b2);
    }

    public static final BigDecimal safeSubtract(BigDecimal b1, BigDecimal b2) {
        // Same null-as-zero rule as safeAdd, so safeSubtract(null, 3) gives -3.
        if (b1 == null) {
            b1 = BigDecimal.ZERO;
        }
        if (b2 == null) {
            b2 = BigDecimal.ZERO;
        }
        return b1.subtract(b2);
    }

    // Two decimal places, half-up; a failed division yields zero.
    public static final BigDecimal safeDivide(BigDecimal b1, BigDecimal b2) {
        BigDecimal result;
        // Null on either side returns ZERO without attempting the division.
        if (!(b1 == null || b2 == null)) {
            try {
                // The result always has scale 2 whatever the operand scales: 10 / 3 gives 3.33 and
                // 2 / 3 gives 0.67; a zero divisor throws ArithmeticException, which the catch
                // turns into ZERO.
                result = b1.divide(b2, 2, 4);
            } catch (Exception e) {
                result = BigDecimal.ZERO;
            }
            return result;
        }
        result = BigDecimal.ZERO;
        return result;
    }

    public static final BigDecimal safeMultiply(BigDecimal b1, BigDecimal b2) {
        BigDecimal result;
        if (b1 == null || b2 == null) {
            result = BigDecimal.ZERO;
        } else {
            // multiply adds the operand scales and does not round, so 1.5 times 2.25 gives 3.375
            // with scale 3.
            result = b1.multiply(b2);
        }
        return result;
    }

    public static final BigDecimal safeRem(BigDecimal b1, BigDecimal b2) {
        BigDecimal result;
        if (b1 == null || b2 == null) {
            Logger.log("b1 or b2 have null");
            result = BigDecimal.ZERO;
        } else {
            // remainder takes the sign of b1, so -7 rem 3 gives -1; with no catch here, a zero b2
            // throws ArithmeticException to the caller.
            result = b1.remainder(b2);
        }
        return result;
    }

    public static final double stringToDoubleNoLimit(String value) {
        // This and the one-argument overloads below pass mask 2 with a placeholder fallback that
        // the $default form replaces with zero, so null input yields 0, 0.0 or ZERO by return
        // type.
        return stringToDoubleNoLimit$default(value, 0.0d, 2, null);
    }

    public static final BigDecimal doubleToBigDecimal(Double value) {
        return doubleToBigDecimal$default(value, 0.0d, 2, null);
    }

    public static final BigDecimal intToBigDecimal(Integer value) {
        return intToBigDecimal$default(value, 0, 2, null);
    }

    public static final BigDecimal bigDecimalCheckNull(BigDecimal value) {
        return bigDecimalCheckNull$default(value, null, 2, null);
    }

    public static final double bigDecimalToDouble(BigDecimal value) {
        // The null fallback never reaches bigDecimalToDouble, because mask 2 swaps it for ZERO
        // first.
        return bigDecimalToDouble$default(value, null, 2, null);
    }

    public static final int stringToInt(String value) {
        return stringToInt$default(value, 0, 2, null);
    }

    public static final BigDecimal stringToBigdecimal(String value) {
        return stringToBigdecimal$default(value, null, 2, null);
    }

    public static final BigDecimal bigDecimalToBigDecimalNegate(BigDecimal value) {
        return bigDecimalToBigDecimalNegate$default(value, null, 2, null);
    }

    public static final int bigDecimalToInt(BigDecimal value) {
        return bigDecimalToInt$default(value, 0, 2, null);
    }

    // The names the callers use for the conversions and checks above.

    public static final boolean isZero(BigDecimal value) {
        // Null returns true through equalZero.
        return equalZero(value);
    }

    public static final boolean bigDecimalEquals(BigDecimal b1, BigDecimal b2) {
        return equals(b1, b2);
    }

    public static final boolean isEqual(BigDecimal b1, BigDecimal b2) {
        return equals(b1, b2);
    }

    public static final BigDecimal mul(BigDecimal b1, BigDecimal b2) {
        return safeMultiply(b1, b2);
    }

    public static final BigDecimal stringToBigDecimal(String value) {
        return stringToBigdecimal(value);
    }

    public static final BigDecimal stringToBigDecimal(String value, BigDecimal defaultValue) {
        return stringToBigdecimal(value, defaultValue);
    }

    public static final double stringToDouble(String value) {
        // Returns a primitive double, 0.0 for null, empty or unparsable text.
        return stringToDoubleNoLimit(value);
    }

    public static final BigDecimal stringToDouble(Double value) {
        // Takes a Double and returns a BigDecimal, ZERO for null, the same as toBigDecimal.
        return doubleToBigDecimal(value);
    }

    public static final BigDecimal toBigDecimal(Double value) {
        return doubleToBigDecimal(value);
    }

    public static final BigDecimal bigDecimalOrZero(BigDecimal value) {
        return bigDecimalCheckNull(value);
    }

    public static final BigDecimal bigDecimalOrZero(Double value) {
        return doubleToBigDecimal(value);
    }

    public static final BigDecimal bigDecimalOrZero(Integer value) {
        return intToBigDecimal(value);
    }

    public static final double bigDecimalOrZero(String value) {
        // This String overload returns a primitive double from stringToDoubleNoLimit, not a
        // BigDecimal.
        return stringToDoubleNoLimit(value);
    }

    public static final BigDecimal bigDecimalNegate(BigDecimal value) {
        return bigDecimalToBigDecimalNegate(value);
    }

    public static final BigDecimal bigDecimalNegate(String value) {
        // Empty or unparsable text becomes ZERO before negation, so "abc" gives 0 and "1.5" gives
        // -1.5.
        return bigDecimalToBigDecimalNegate(stringToBigdecimal(value));
    }

    public static final Double toDouble(BigDecimal value) {
        return bigDecimalToDoubleMaybeNull(value);
    }

    public static final Integer toInteger(BigDecimal value) {
        // Null stays null rather than becoming 0; otherwise intValue truncates toward zero and the
        // int is boxed.
        return value == null ? null : bigDecimalToInt(value);
    }
}
