package com.thl.thl_advertlibrary.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.thl.thl_advertlibrary.network.bean.FreeTimeModel;

/**
 * Stand-in for the advert library's config (com.thl.thl_advertlibrary, not served by any
 * registry). Adverts are a service: none is configured, so freeTimeModel stays null.
 */
public class AdvertConfig {

    public static FreeTimeModel freeTimeModel;

    public static void initAdvert(Application application, String appKey, boolean debug) {
        freeTimeModel = null;
    }

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return context.getPackageName();
    }
}
