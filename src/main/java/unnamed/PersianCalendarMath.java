/*
 * Converts between Persian dates and Julian day numbers with floor arithmetic over 2820-year
 * cycles. Months are 0-based: the first six have 31 days and the rest 30. floorMod keeps
 * remainders non-negative, so years before 474 take the same path.
 */
package unnamed;

public class PersianCalendarMath {

  public static long persianToJulianDay(long year, int month, int day) {
    double epochBase = year - 474L;
    // The month term is m*31 for m below 7 and m*30+6 otherwise, e.g. m = 7 gives 216 = 6*31 + 30.
    return (floorMod(epochBase, 2820.0) + 474L - 1L) * 365L // days in years of the past
        + (long) Math.floor(((floorMod(epochBase, 2820.0) + 474L) * 682L - 110L) / 2816.0) // leap days
        + 1948320L // jalali epoch alignment
        + (long) Math.floor(epochBase / 2820.0) * 1029983L // shift for particular 2820 years periods
        + (month < 7 ? month * 31 : month * 30 + 6) + day;
  }

  public static boolean isLeapYear(int year) {
    return floorMod((floorMod(year - 474L, 2820.0) + 474L + 38.0) * 682.0, 2816.0) < 682L;
  }

  /** Returns the Persian date packed as (year << 16) | (month << 8) | day. */
  public static long julianDayToPersian(long jd) {
    double daysSinceEpoch = jd - persianToJulianDay(475L, 0, 1);
    long cycleFraction = floorMod(daysSinceEpoch, 1029983.0);
    // cycleFraction 1029982 skips the formula and sets rem to 2820 directly.
    long rem =
        cycleFraction != 1029982L
            ? (long) Math.floor((cycleFraction * 2816.0 + 1031337.0) / 1028522.0)
            : 2820L;
    long year = (long) Math.floor(daysSinceEpoch / 1029983.0) * 2820L + 474L + rem;
    // One-based: dayOfYear is 1 when jd equals persianToJulianDay(year, 0, 1).
    long dayOfYear = jd + 1L - persianToJulianDay(year, 0, 1);
    double dayOffset;
    double monthLength;
    // Past day 186 the six 31-day months are over; e.g. dayOfYear 190 gives ceil(184/30) - 1 = 6,
    // the seventh month.
    if (dayOfYear > 186L) {
      dayOffset = dayOfYear - 6L;
      monthLength = 30.0;
    } else {
      dayOffset = dayOfYear;
      monthLength = 31.0;
    }
    int month = (int) (Math.ceil(dayOffset / monthLength) - 1.0);
    // jd minus the month's first day plus one, so the first day of a month gives 1.
    int day = (int) (jd - (persianToJulianDay(year, month, 1) - 1L));
    return day | (year << 16 | month << 8);
  }

  static final long MILLIS_PER_DAY = 24L * 3600 * 1000;
  static final long JULIAN_EPOCH_MILLIS = -210866803200000L; // -2440588 * MILLIS_PER_DAY

  /**
   * Result lies in [0, b) for positive b and is truncated to long, e.g. floorMod(-1, 2820) = -1 +
   * 2820 = 2819.
   */
  static public long floorMod(double a, double b) {
    double c = a - b * Math.floor(a / b);
    return (long) c;
  }
}
