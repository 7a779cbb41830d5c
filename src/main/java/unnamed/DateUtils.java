/*
 * Formats dates as year-month-day text and counts whole days between two such strings. Each call
 * builds a fresh SimpleDateFormat that uses the default locale and time zone.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    public static String formatToday() {
        Calendar calendar = Calendar.getInstance();
        return formatCalendar(calendar);
    }

    public static String formatCalendar(Calendar calendar) {
        return formatDate(calendar.getTime(), "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * The result is negative when endTime is earlier, and -1 when either string fails to parse. A
     * 71-hour span across a clock change gives 2.96 days, which rounds to 3.
     */
    public static double daysBetween(String startTime, String endTime) {
        double totalDays;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date start = sdf.parse(startTime);
            Date end = sdf.parse(endTime);

            long time = end.getTime() - start.getTime();
            // The quotient is rounded to whole days so a daylight saving shift does not lose a day.
            totalDays = Math.round(time / (1000.0 * 60 * 60 * 24));
        } catch (ParseException e) {
            e.printStackTrace();
            totalDays = -1;
        }
        return totalDays;
    }
}
