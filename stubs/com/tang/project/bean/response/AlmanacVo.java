package com.tang.project.bean.response;

/** Stand-in for the maker's almanac of a day (Gson bean): date, lunar date text, 宜 and 忌. */
public class AlmanacVo {

    private String date;
    private String lunarDate;
    private String yi;
    private String ji;

    public String getDate() {
        return date;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public String getYi() {
        return yi;
    }

    public String getJi() {
        return ji;
    }
}
