package com.bigkoo.pickerview.utils;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

/**
 * Stand-in for Android-PickerView's LunarCalendar tables (not served by any registry), computed at
 * class load from android.icu.util.ChineseCalendar for the lunar years FIRST_YEAR + 1 .. LAST_YEAR.
 * In both tables element [0] holds FIRST_YEAR and element [Y - FIRST_YEAR] describes lunar year Y
 * (the one whose new year falls in solar year Y):
 * lunar_month_days: leap month (0 = none) in 4 bits from bit 13, and for the i-th month of the year
 * (0-based, a leap month counted in its place) bit 12 - i set when it has 30 days (else 29);
 * solar_1_1: the solar date of lunar new year, year in 12 bits from bit 9, month in 4 bits from
 * bit 5, day in 5 bits from bit 0.
 */
public class LunarCalendar {
    private static final int FIRST_YEAR = 1899;
    private static final int LAST_YEAR = 2100;
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    public static final int[] lunar_month_days = new int[LAST_YEAR - FIRST_YEAR + 1];
    public static final int[] solar_1_1 = new int[LAST_YEAR - FIRST_YEAR + 1];

    static {
        TimeZone utc = TimeZone.getTimeZone("UTC");
        ChineseCalendar lunar = new ChineseCalendar(utc);
        GregorianCalendar solar = new GregorianCalendar(utc);
        lunar_month_days[0] = FIRST_YEAR;
        solar_1_1[0] = FIRST_YEAR;
        for (int year = FIRST_YEAR + 1; year <= LAST_YEAR; year++) {
            lunar.clear();
            // The Chinese extended year of the lunar year starting in solar year Y is Y + 2637.
            lunar.set(Calendar.EXTENDED_YEAR, year + 2637);
            lunar.set(Calendar.MONTH, 0);
            lunar.set(Calendar.IS_LEAP_MONTH, 0);
            lunar.set(Calendar.DAY_OF_MONTH, 1);
            solar.setTimeInMillis(lunar.getTimeInMillis());
            solar_1_1[year - FIRST_YEAR] = solar.get(Calendar.YEAR) << 9
                    | (solar.get(Calendar.MONTH) + 1) << 5 | solar.get(Calendar.DAY_OF_MONTH);
            int data = 0;
            for (int i = 0; i == 0 || lunar.get(Calendar.MONTH) != 0 || lunar.get(Calendar.IS_LEAP_MONTH) != 0; i++) {
                if (lunar.get(Calendar.IS_LEAP_MONTH) == 1) {
                    data |= (lunar.get(Calendar.MONTH) + 1) << 13;
                }
                long start = lunar.getTimeInMillis();
                lunar.add(Calendar.MONTH, 1);
                if ((lunar.getTimeInMillis() - start) / DAY_MILLIS == 30) {
                    data |= 1 << (12 - i);
                }
            }
            lunar_month_days[year - FIRST_YEAR] = data;
        }
    }
}
