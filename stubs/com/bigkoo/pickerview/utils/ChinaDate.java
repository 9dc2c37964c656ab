package com.bigkoo.pickerview.utils;

/**
 * Stand-in for Android-PickerView's ChinaDate (not served by any registry): display text of a
 * solar date ("2024年1月1日") and of a lunar date given by its lunar year, month and day
 * ("2024年正月初一"); the year is left out when isCycle is true ("1月1日", "正月初一").
 */
public class ChinaDate {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public static String getDay(int year, int month, int day, boolean isCycle) {
        return (isCycle ? "" : year + "年") + month + "月" + day + "日";
    }

    public static String getLunarDay(int year, int month, int day, boolean isCycle) {
        return (isCycle ? "" : year + "年") + MONTHS[month - 1] + "月" + lunarDayName(day);
    }

    /** 初一..初十, 十一..十九, 二十, 廿一..廿九, 三十. */
    private static String lunarDayName(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20) {
            return "二十";
        }
        if (day < 30) {
            return "廿" + DIGITS[day - 21];
        }
        return "三十";
    }
}
