package cn.veldelia.countdown.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import cn.veldelia.countdown.bean.TimeType;

import com.bigkoo.pickerview.utils.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date pickers. Months handed to the listeners are 1-based; calendar type 1 is solar, 2 lunar.
 */
public class PickerViewUtils {

    /** Picks a solar date, starting at today, and reports it formatted with pattern. */
    public static void showDatePicker(Context context, final String pattern, final OnTimePickerClickListener1 listener) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month, day);
            listener.onTimeSureClick(new SimpleDateFormat(pattern, Locale.getDefault()).format(picked.getTime()));
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Asks for 公历 (solar) or 农历 (lunar), then for a date starting at year/month/day (today when
     * year is 0). Both report {year, month, day} through onTimeSureLunarClick: solar with type 1;
     * lunar with type 2, the picked numbers read as the lunar year/month/day and the day cut to
     * that lunar month's length.
     */
    public static void showDatePicker1(final Activity activity, boolean isCycle, TimeType timeType,
                                       final int year, final int month, final int day,
                                       final OnTimePickerClickListener listener) {
        String title = timeType == null ? "选择日期" : "选择" + timeType.getName() + "日期";
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(new String[]{"公历", "农历"},
                        (d, which) -> showCalendarDate(activity, which + 1, year, month, day, listener))
                .show();
    }

    private static void showCalendarDate(Activity activity, final int calendarType, int year, int month, int day,
                                         final OnTimePickerClickListener listener) {
        Calendar start = Calendar.getInstance();
        if (year != 0) {
            start.clear();
            start.set(year, month - 1, day);
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            int pickedMonth = m + 1;
            int pickedDay = calendarType == 2 ? Math.min(d, lunarMonthDays(y, pickedMonth)) : d;
            listener.onTimeSureLunarClick(new int[]{y, pickedMonth, pickedDay}, calendarType);
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(calendarType == 2 ? "农历" : "公历");
        dialog.show();
    }

    /** Days (29 or 30) of the non-leap lunar month, read from LunarCalendar's table as BaseCalendar does. */
    private static int lunarMonthDays(int year, int month) {
        int data = LunarCalendar.lunar_month_days[year - LunarCalendar.lunar_month_days[0]];
        int leap = (data >> 13) & 0xF;
        // Months after the leap month sit one place further down in the table.
        int index = leap != 0 && month > leap ? month : month - 1;
        return ((data >> (12 - index)) & 1) == 1 ? 30 : 29;
    }

    public interface OnTimePickerClickListener1 {
        void onTimeSureClick(String time);

        void onTimeSureLunarClick(int[] lunarTime, int timeType);
    }

    public interface OnTimePickerClickListener {
        void onTimeSureClick(String date, int calendarType);

        void onTimeSureLunarClick(int[] date, int calendarType);
    }
}
