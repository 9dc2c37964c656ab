/*
 * Tracks a daily quota of free uses in shared preferences under three keys: ADV_DAY holds the date
 * of the last setup as yyyyMMdd, ADV_NUM the allowed count, and ADV_NUM_UESED the count used.
 * initAdvDatas stamps today and sets the allowance; addFreeTimeUesed and subFreeTimeUesed move the
 * used count; isTimesOut compares the two counts.
 */
package cn.veldelia.countdown.config;

import android.content.Context;
import android.util.Log;

import com.tang.project.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FreeConfig {
    private static final String TAG = FreeConfig.class.getSimpleName();

    public static boolean isNeedRefreshTimes(Context context) {
        String day = (String) SPUtils.get(context, "ADV_DAY", "");
        boolean equals = false;
        //当天时间
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Log.d(TAG, "day :" + day + " ; today :" + today);
        try {
            // True only when the stored date equals today, for example "20240101" on that day; if
            // the comparison throws, false is returned.
            equals = day.equalsIgnoreCase(today);
        } catch (Exception e) {

        }
        return equals;
    }

    public static void initAdvDatas(Context context, int times) {
        //初始免费次数
        int freetimes = times > 0 ? times : 0;
        setAdvDay(context);
        setFreeTime(context, freetimes);
    }

    public static void setFreeTime(Context context, int seconds) {
        SPUtils.put(context, "ADV_NUM", seconds);
    }

    //免费次数是否已用完
    public static boolean isTimesOut(Context context) {
        Integer isTotalTimes = (int) SPUtils.get(context, "ADV_NUM", 0);
        Integer alReadyUsed = (int) SPUtils.get(context, "ADV_NUM_UESED", 0);
        // Example: allowance 3 and used 3 gives true; an allowance of 0 is out at once.
        return alReadyUsed >= isTotalTimes;
    }

    public static void addFreeTimeUesed(Context context) {
        int usedTimes = (int) SPUtils.get(context, "ADV_NUM_UESED", 0);
        SPUtils.put(context, "ADV_NUM_UESED", usedTimes + 1);
    }

    public static void subFreeTimeUesed(Context context) {
        int usedTimes = (int) SPUtils.get(context, "ADV_NUM_UESED", 0);
        if (usedTimes > 0) {
            SPUtils.put(context, "ADV_NUM_UESED", usedTimes - 1);
        }
    }

    public static void setAdvDay(Context context) {
        String preAdvDay = (String) SPUtils.get(context, "ADV_DAY", "");
        Log.d(TAG, "day :" + preAdvDay);
        SPUtils.put(context, "ADV_DAY", new SimpleDateFormat("yyyyMMdd").format(new Date()));
    }

}
