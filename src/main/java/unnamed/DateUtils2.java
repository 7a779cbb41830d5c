/*
 * Formats dates as text through one private helper that builds a new default-locale
 * SimpleDateFormat on each call. Besides fixed patterns, it rewrites ISO day strings into
 * day/month/year order and picks a shorter or longer form by how recent a timestamp is, with
 * dayFirst choosing the field order.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化。dayFirst 为 true 时按 日-月-年 的顺序显示（国外用法），否则 年-月-日。
 */
public class DateUtils2 {

    /**
     * A new formatter on every call, so this can be called from any thread.
     */
    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String formatIsoDate(Date date) {
        return format("yyyy-MM-dd", date);
    }

    public static String formatYearMonth(Date date) {
        return format("yyyy-MM", date);
    }

    public static String getYear(Date date) {
        return format("yyyy", date);
    }

    /**
     * 两位的月份，例如 "03"
     */
    public static String getMonth(Date date) {
        return format("MM", date);
    }

    public static String getDayOfMonth(Date date) {
        return format("dd", date);
    }

    /**
     * end - start，毫秒
     */
    public static long getTimeDifference(Date start, Date end) {
        // Negative when end is earlier than start.
        return end.getTime() - start.getTime();
    }

    /**
     * "yyyy-MM-dd..." → "dd/MM/yyyy"；解析不了时原样返回
     */
    public static String formatDayMonthYear(String isoDate) {
        // Only the first ten characters are parsed, so any time part is dropped. Null, shorter or
        // unparseable input comes back unchanged.
        if (isoDate == null || isoDate.length() < 10) {
            return isoDate;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(isoDate.substring(0, 10));
            return format("dd/MM/yyyy", date);
        } catch (ParseException e) {
            return isoDate;
        }
    }

    public static String convertIsoToDayMonthYear(String isoDate) {
        return formatDayMonthYear(isoDate);
    }

    /**
     * 今天只显示时间，今年显示月日和时间，更早的显示日期
     */
    public static String formatSmartDate(long millis, boolean dayFirst) {
        return formatSmartDateTime(millis, dayFirst, false);
    }

    /**
     * 同 formatSmartDate；withTime 为 true 时更早的日期也带上时间
     */
    public static String formatSmartDateTime(long millis, boolean dayFirst, boolean withTime) {
        Date date = new Date(millis);
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        boolean sameYear = then.get(Calendar.YEAR) == now.get(Calendar.YEAR);
        // Today means the same year and day of year in the device's default time zone. The same
        // day of a previous year fails the year check and falls through to the full date.
        if (sameYear && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return format("HH:mm", date);
        }
        if (sameYear) {
            return format(dayFirst ? "dd-MM HH:mm" : "MM-dd HH:mm", date);
        }
        String pattern = dayFirst ? "dd-MM-yyyy" : "yyyy-MM-dd";
        // withTime only affects timestamps from other years, because today and this year already
        // include HH:mm.
        return format(withTime ? pattern + " HH:mm" : pattern, date);
    }
}
