package unnamed;

import java.util.Date;
import java.util.Locale;

/**
 * A day on the Persian calendar, as the date pickers show it: year, 1-based month and day of an
 * instant, settable by those parts and formatted with the yyyy, MM and dd patterns.
 */
public class CalendarDate implements Comparable<CalendarDate> {

    private final PersianDate date;

    public CalendarDate() {
        this(new Date());
    }

    public CalendarDate(Date time) {
        date = new PersianDate(time.getTime());
    }

    public CalendarDate setDate(int year, int month, int day) {
        date.setPersianDate(year, month, day);
        return this;
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonth();
    }

    public int getDay() {
        return date.getDay();
    }

    public Date toDate() {
        return new Date(date.getTimeInMillis());
    }

    public String format(String pattern) {
        return pattern.replace("yyyy", String.format(Locale.US, "%04d", getYear()))
                .replace("MM", String.format(Locale.US, "%02d", getMonth()))
                .replace("dd", String.format(Locale.US, "%02d", getDay()));
    }

    /**
     * Compares the days only; two instants of the same day are equal.
     */
    @Override
    public int compareTo(CalendarDate other) {
        if (getYear() != other.getYear()) {
            return getYear() < other.getYear() ? -1 : 1;
        }
        if (getMonth() != other.getMonth()) {
            return getMonth() < other.getMonth() ? -1 : 1;
        }
        return Integer.compare(getDay(), other.getDay());
    }
}
