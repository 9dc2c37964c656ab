package com.thl.utils;

/** Stand-in for the maker's package info holder (com.thl.utils, not served by any registry). */
public class PackageUtil {

    private static final PackageUtil INSTANCE = new PackageUtil();

    private String versionName;

    /** Only the version name is read back; the other values are not kept. */
    public static void init(String packageName, String versionName, int versionCode, String channel) {
        INSTANCE.versionName = versionName;
    }

    public static PackageUtil getInstance() {
        return INSTANCE;
    }

    public String getVersionName() {
        return versionName;
    }
}
