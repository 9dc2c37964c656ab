package cn.veldelia.countdown.bean;

import java.io.Serializable;

/**
 * An event of "today in history"; content is HTML and may hold img tags.
 */
public class HistoryBean implements Serializable {

    private String title;
    private int year;
    private int month;
    private int day;
    private String content;

    public String getTitle() {
        return title;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public String getContent() {
        return content;
    }
}
