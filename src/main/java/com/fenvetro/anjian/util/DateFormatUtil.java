package com.fenvetro.anjian.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shortens the server's times for display. The server sends "yyyy-MM-dd HH:mm:ss" text (or a
 * millisecond timestamp); lists show it to the minute or to the day.
 */
public class DateFormatUtil {
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DAY = "yyyy-MM-dd";

    /**
     * A time to the second, in the same form as the server's times, e.g. "2021-03-05 14:22:10".
     */
    public static String getSecond(Date date) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(SECOND, Locale.CHINA).format(date);
    }

    /**
     * "2021-03-05 14:22:10" gives "2021-03-05 14:22". Text that is not a time comes back as it is.
     */
    public static String getMinute(String time) {
        return format(time, MINUTE);
    }

    /**
     * "2021-03-05 14:22:10" gives "2021-03-05". Text that is not a time comes back as it is.
     */
    public static String getDay(String time) {
        return format(time, DAY);
    }

    /**
     * Reads as much of the time as the pattern covers (the rest of the text is ignored) and writes
     * it back with the same pattern. A text of digits only is taken as a millisecond timestamp.
     */
    private static String format(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        try {
            // Digits only, e.g. "1614925330000", are read as milliseconds since 1970. Other text
            // is parsed from its start, so with DAY, "2021-03-05 14:22:10" stops after
            // "2021-03-05".
            Date date = time.matches("\\d+") ? new Date(Long.parseLong(time)) : format.parse(time);
            return format.format(date);
        } catch (ParseException e) {
            return time;
        }
    }
}
