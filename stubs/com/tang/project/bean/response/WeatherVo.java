package com.tang.project.bean.response;

/** Stand-in for the maker's weather reply (Gson bean); the app reads none of its fields. */
public class WeatherVo {
}
