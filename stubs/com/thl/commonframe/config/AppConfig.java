package com.thl.commonframe.config;

/** Stand-in for the maker's app config (com.thl.commonframe, not served by any registry): page addresses. */
public class AppConfig {
    public static String url_agreement = "https://www.example.com/agreement.html";
    public static String url_private = "https://www.example.com/privacy.html";
    public static String url_vip = "https://www.example.com/vip_agreement.html";
}
