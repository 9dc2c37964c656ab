package com.tang.project.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the maker's date helpers; dates are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm:ss". */
public class DateUtils {

    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    public static String getCurFormatDate() {
        return getFormatDate2(System.currentTimeMillis());
    }

    public static String getFormatDate2(long millis) {
        return new SimpleDateFormat(DAY, Locale.US).format(new Date(millis));
    }

    /** Parses "yyyy-MM-dd", or "yyyy-MM-dd HH:mm:ss" when a time follows. */
    public static Date getDate(String text) {
        try {
            return new SimpleDateFormat(text.trim().length() > 10 ? TIME : DAY, Locale.US).parse(text.trim());
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + text, e);
        }
    }

    /** The date of year / month0 (0-based) / day; a day past the month's end means its last day. */
    public static String getSplitDateStr(int year, int month0, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month0, 1);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return new SimpleDateFormat(DAY, Locale.US).format(calendar.getTime());
    }

    /** True for a VIP expiry at least 50 years ahead (a lifetime VIP). */
    public static boolean isLongVip(String expireDate) {
        if (expireDate == null || expireDate.trim().isEmpty()) {
            return false;
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, 50);
        return !getDate(expireDate).before(limit.getTime());
    }
}
