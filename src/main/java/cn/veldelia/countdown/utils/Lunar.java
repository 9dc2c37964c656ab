package cn.veldelia.countdown.utils;

/**
 * A lunar date (month 1-based).
 */
public class Lunar {

    private int year;
    private int month;
    private int day;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /** Nothing marks a leap month, so a date is never one. */
    public boolean isLeap() {
        return false;
    }
}
