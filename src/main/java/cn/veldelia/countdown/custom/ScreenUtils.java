package cn.veldelia.countdown.custom;

import android.content.Context;

/**
 * Screen size helper.
 */
public class ScreenUtils {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
