package com.tang.project.utils;

import android.os.SystemClock;

/** Stand-in for the maker's double-click guard. */
public class ClickUtils {

    private static final long MIN_INTERVAL_MS = 500;
    private static long lastClickTime = -1;

    /** True when called again within 500 ms of the previous call. */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = lastClickTime >= 0 && now - lastClickTime < MIN_INTERVAL_MS;
        lastClickTime = now;
        return fast;
    }
}
