package com.thl.utils;

/** Stand-in for the maker's package info holder (com.thl.utils, not served by any registry). */
public class PackageUtil {

    private static final PackageUtil INSTANCE = new PackageUtil();

    private String packageName;
    private String versionName;
    private int versionCode;
    private String channel;

    public static void init(String packageName, String versionName, int versionCode, String channel) {
        INSTANCE.packageName = packageName;
        INSTANCE.versionName = versionName;
        INSTANCE.versionCode = versionCode;
        INSTANCE.channel = channel;
    }

    public static PackageUtil getInstance() {
        return INSTANCE;
    }

    public String getVersionName() {
        return versionName;
    }
}
