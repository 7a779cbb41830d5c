package unnamed;

/**
 * Names of the Persian calendar's months (index 0 is the first month) and week days (index 0 is
 * Saturday).
 */
public class PersianCalendarNames {

    public static final String[] monthNames = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    public static final String[] weekdayNames = {
            "شنبه", "یک‌شنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه"};
}
