package com.valvotix.shoppingguide.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Parts of a time given in milliseconds, in the device's time zone.
 */
public final class DateFormatUtil {

    private DateFormatUtil() {
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINESE).format(new Date(millis));
    }

    /** Month without a leading zero, "3". */
    public static String formatMonth(long millis) {
        return format("M", millis);
    }

    /** Day of the month without a leading zero, "7". */
    public static String formatDay(long millis) {
        return format("d", millis);
    }

    /** "2024-03-07". */
    public static String formatDate(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    /** "09:05". */
    public static String formatTime(long millis) {
        return format("HH:mm", millis);
    }
}
