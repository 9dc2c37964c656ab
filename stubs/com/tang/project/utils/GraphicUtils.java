package com.tang.project.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/** Stand-in for the maker's size helpers. */
public class GraphicUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Utils.getApp().getResources().getDisplayMetrics().density);
    }

    /** The system status bar height in px, 0 when the system does not define one. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
