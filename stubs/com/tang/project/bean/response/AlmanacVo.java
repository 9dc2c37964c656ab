package com.tang.project.bean.response;

/** Stand-in for the maker's almanac of a day (Gson bean); the app reads none of its fields. */
public class AlmanacVo {
}
