package com.fenvetro.anjian.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Placeholder data for the home charts when the server has none: the last seven days as x
 * labels and a series of zeros to go with them.
 */
public class GetRecentDate {
    private static final int DAYS = 7;

    /**
     * The last seven days up to today, oldest first, as "yyyy-MM-dd" (the chart labels show the
     * "MM-dd" part of such dates).
     */
    public static String[] getTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String[] days = new String[DAYS];
        Calendar calendar = Calendar.getInstance();
        // Filled from the last slot backwards, so days[6] is today and days[0] is six days
        // earlier. Stepping back a day rolls over month and year ends.
        for (int i = DAYS - 1; i >= 0; i--) {
            days[i] = format.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    /**
     * One 0 for each day of getTime.
     */
    public static Object[] getLineTableValue() {
        Object[] values = new Object[DAYS];
        for (int i = 0; i < DAYS; i++) {
            // Each value is autoboxed as Integer 0, not Float.
            values[i] = 0;
        }
        return values;
    }
}
