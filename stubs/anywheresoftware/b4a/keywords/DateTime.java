/*
 * Stand-in for the B4A runtime's DateTime keyword: one process-wide pattern, set by
 * setDateFormat, used by DateParse and Date; ticks are milliseconds.
 */
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateTime {
    private static SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

    public static void setDateFormat(String pattern) {
        format = new SimpleDateFormat(pattern, Locale.US);
    }

    public static long DateParse(String date) throws ParseException {
        return format.parse(date).getTime();
    }

    public static String Date(long ticks) {
        return format.format(new java.util.Date(ticks));
    }

    public static long getNow() {
        return System.currentTimeMillis();
    }

    private static int field(long ticks, int field) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ticks);
        return c.get(field);
    }

    public static int GetYear(long ticks) {
        return field(ticks, Calendar.YEAR);
    }

    public static int GetDayOfYear(long ticks) {
        return field(ticks, Calendar.DAY_OF_YEAR);
    }
}
