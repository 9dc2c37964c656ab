package com.thl.thl_advertlibrary.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Stand-in for the advert library's package helper (com.thl.thl_advertlibrary, not served by any registry). */
public class Fhad_PackageUtil {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The application meta-data value under metaKey, or "" when there is none. */
    public static String getChannelName(Context context, String metaKey) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(metaKey) != null) {
                return String.valueOf(info.metaData.get(metaKey));
            }
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
        return "";
    }
}
