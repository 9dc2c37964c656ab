package com.tang.project.bean.request;

/** Stand-in for the maker's "today in history" request: month (1-12) and day. */
public class DataRequestBean extends UserRequestBean {

    private int month;
    private int day;

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }
}
