package com.tang.project.bean.response;

/** Stand-in for the maker's weather reply (Gson bean). */
public class WeatherVo {

    private String city;
    private String weather;
    private String temperature;

    public String getCity() {
        return city;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }
}
