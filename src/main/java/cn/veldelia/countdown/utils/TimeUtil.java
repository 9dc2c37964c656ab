package cn.veldelia.countdown.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's year and date as text, for BaseCalendar.
 */
public class TimeUtil {

    /** The current year, e.g. "2024". */
    public static String getYear() {
        return new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
