/*
 * Formats and parses hour-minute time strings, and sends failures to the shared error reporter,
 * which also prints the stack trace.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CoreUtil {
    public static String formatTime(Date date) {
        // A formatter is created per call, so no SimpleDateFormat, which is not thread-safe, is
        // shared between callers; a null date yields an empty string.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        return date != null ? simpleDateFormat.format(date) : "";
    }

    public static Date parseTime(String time) {
        // Null, empty or blank input returns null, the same result as a failed parse.
        if (time != null && !time.trim().equals("")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
            try {
                return simpleDateFormat.parse(time);
            } catch (ParseException e) {
                reportError(e, "CoreUtil", "parseTime");
            }
        }
        return null;
    }

    /**
     * Any throwable raised while reporting is caught, so this method never throws to its caller; a
     * null reporter instance skips straight to printing.
     */
    public static void reportError(Throwable throwable, String className, String methodName) {
        try {
            ErrorReporter reporter = ErrorReporter.getInstance();
            if (reporter != null) {
                reporter.report(throwable, className, methodName);
            }
            throwable.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
