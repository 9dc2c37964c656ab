package cn.veldelia.countdown.utils;

/**
 * A lunar date (month 1-based); isLeap marks a leap month.
 */
public class Lunar {

    private int year;
    private int month;
    private int day;
    private boolean isLeap;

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

    /** Nothing sets a leap month, so this stays false. */
    public boolean isLeap() {
        return isLeap;
    }
}
