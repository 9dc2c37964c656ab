package com.common.tang.config;

import cn.veldelia.countdown.BuildConfig;
import cn.veldelia.countdown.R;
import cn.veldelia.countdown.bean.TimeBackground;

import com.tang.project.config.MyServiceConfig;

/**
 * Memo colours and the background image addresses (served by the business server).
 */
public class MyConstant {

    /** Colours a new memo picks from. */
    public static int[] colors = new int[]{0xFFFF8A80, 0xFFFFD180, 0xFFFFF59D, 0xFFA5D6A7, 0xFF80D8FF, 0xFFB39DDB};

    /** Background sorts, one tab each; getPos() is the tab position. */
    public static TimeBackground[] timeBackgrounds = TimeBackground.values();

    /** Background image address; %type% is the sort's English name, %n% the 1-based index. */
    public static String timeBackground = MyServiceConfig.BASE_URL + "img/%type%/%n%.png";

    /** Default memo background. */
    public static String background = MyServiceConfig.BASE_URL + "img/memo/1.png";

    /** Default countdown background: the app's R.mipmap.bg, as an address Glide loads. */
    public static String timeDefaultBackground = "android.resource://" + BuildConfig.APPLICATION_ID + "/" + R.mipmap.bg;
}
