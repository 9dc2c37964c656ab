package com.tang.project.bean.request;

/** Stand-in for the maker's weather request: the user id and device info alone. */
public class WeatherRequestBean extends UserRequestBean {
}
