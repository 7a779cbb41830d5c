package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * This class is a GregorianCalendar that caches Persian year, month and day. Every change of time
 * through set, setTimeInMillis or setTimeZone recomputes them.
 */
public class PersianDate extends GregorianCalendar {
  private int year;
  private int month;
  private int day;
  private static final long serialVersionUID = 5541422440580682494L;
  private String separator = "/";
  
  public PersianDate() {
    setTimeZone(TimeZone.getTimeZone("GMT"));
  }
  
  public PersianDate(long date) {
    setTimeInMillis(date);
  }
  
  /**
   * The local time of day of the current instant is kept and added to the start of the target
   * day in the calendar's time zone.
   */
  private long toGregorianMillis(long julianDay) {
    return julianDay * PersianCalendarMath.MILLIS_PER_DAY + PersianCalendarMath.JULIAN_EPOCH_MILLIS
        + PersianCalendarMath.floorMod(getLocalMillis() - PersianCalendarMath.JULIAN_EPOCH_MILLIS,
            PersianCalendarMath.MILLIS_PER_DAY) - getTimeZone().getOffset(getTimeInMillis());
  }

  /**
   * The instant as wall-clock time in the calendar's time zone, so the Persian day is the local
   * day that the weekday and the other fields also give.
   */
  private long getLocalMillis() {
    return getTimeInMillis() + getTimeZone().getOffset(getTimeInMillis());
  }
  
  protected void updateFields() {
    // Whole days are counted from the epoch constant: instant 0 gives 210866803200000 / 86400000 =
    // 2440588.
    long julianDay =
        (long) Math.floor(getLocalMillis() - PersianCalendarMath.JULIAN_EPOCH_MILLIS)
            / PersianCalendarMath.MILLIS_PER_DAY;

    long jalaliDate = PersianCalendarMath.julianDayToPersian(julianDay);
    // The packed value is unpacked as year above bit 16, month in bits 8 to 15 and day in the low
    // 8 bits. The month is 0-based.
    long jalaliYear = jalaliDate >> 16;
    int jalaliMonth = (int) (jalaliDate & 0xFF00) >> 8;
    int jalaliDay = (int) (jalaliDate & 0xFF);
    
    // Adjust for year zero conventions
    this.year = (int) (jalaliYear > 0 ? jalaliYear : jalaliYear - 1);
    this.month = jalaliMonth;
    this.day = jalaliDay;
  }
  
  public void setPersianDate(int year, int month, int day) {
    this.year = year;
    this.month = month;
    this.day = day;
    
    // The month argument is 1-based. The fields set above are overwritten when setTimeInMillis
    // runs updateFields.
    int yearForCalc = this.year > 0 ? this.year : this.year + 1;
    long julianDay = PersianCalendarMath.persianToJulianDay(yearForCalc, this.month - 1, this.day);
    
    // Convert Julian Day to milliseconds since 1970-01-01 (Gregorian calendar)
    long millis = toGregorianMillis(julianDay);
    setTimeInMillis(millis);
  }
  
  public int getYear() {
    return year;
  }
  
  public int getMonth() {
    // The stored month is 0-based.
    return month + 1;
  }
  
  public String getMonthName() {
    return PersianCalendarNames.monthNames[month];
  }
  
  public int getDay() {
    return day;
  }

  public String getDayName() {
    String dayName = null;
    // DAY_OF_WEEK 7 (Saturday) maps to index 0, and Sunday to Friday map to 1 to 6.
    switch (get(Calendar.DAY_OF_WEEK)) {
      case 1:
        dayName = PersianCalendarNames.weekdayNames[1];
        break;
      case 2:
        dayName = PersianCalendarNames.weekdayNames[2];
        break;
      case 3:
        dayName = PersianCalendarNames.weekdayNames[3];
        break;
      case 4:
        dayName = PersianCalendarNames.weekdayNames[4];
        break;
      case 5:
        dayName = PersianCalendarNames.weekdayNames[5];
        break;
      case 6:
        dayName = PersianCalendarNames.weekdayNames[6];
        break;
      case 7:
        dayName = PersianCalendarNames.weekdayNames[0];
        break;
    }
    return dayName;
  }
  
  public String getShortDateString() {
    return getDayName() + "  " + day + "  " + getMonthName() + "  " + year;
  }
  
  public String getFormattedDate() {
    // Only values below 10 are padded, so year 1402, month 3, day 5 gives "1402/03/05".
    return padTwoDigits(year) + separator + padTwoDigits(getMonth()) + separator
        + padTwoDigits(day);
  }

  private String padTwoDigits(int value) {
    return value < 10 ? "0" + value : String.valueOf(value);
  }
  
  @Override
  public String toString() {
    String date = super.toString();
    // The closing bracket of the calendar text is dropped so the Persian date sits inside it.
    return date.substring(0, date.length() - 1) + ",PersianDate=" + getFormattedDate() + "]";
  }
  
  @Override
  public boolean equals(Object obj) {
    return super.equals(obj);
  }
  
  @Override
  public int hashCode() {
    return super.hashCode();
  }

  @Override
  public void set(int field, int value) {
    // The Persian fields are read from a copy, which recomputes its instant from the field just
    // set, so this calendar's own fields are normalised only once set(year, month, day) has set
    // all three.
    super.set(field, value);
    PersianDate copy = (PersianDate) clone();
    copy.updateFields();
    year = copy.year;
    month = copy.month;
    day = copy.day;
  }

  @Override
  public void setTimeInMillis(long millis) {
    super.setTimeInMillis(millis);
    updateFields();
  }
  
  @Override
  public void setTimeZone(TimeZone tz) {
    super.setTimeZone(tz);
    updateFields();
  }
}
