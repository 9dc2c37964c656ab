package com.tang.project.bean.request;

/** Stand-in for the maker's almanac request: the date asked for. */
public class AlmanacRequestBean extends UserRequestBean {

    private String date;

    public void setDate(String date) {
        this.date = date;
    }
}
