/*
 * Unlike the library's paged CalendarView, this stub reads none of the XML attributes (attrs only
 * reach LinearLayout), has no week or year view and always starts each week on Sunday.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for CalendarView (not served by any registry): a plain month grid (a weekday header
 * and six rows of seven day cells, Sunday first). Today is selected at start; a tap on a day, or
 * scrollToPre / scrollToNext / scrollToCurrent, selects a day and reports it to the
 * OnCalendarSelectListener. Days given to setSchemeDate are shown in their mark colour.
 */
public class CalendarView extends LinearLayout {
    private static final int SELECTED_BACKGROUND = 0x33FF6F61;
    private static final int DEFAULT_MARK_COLOR = 0xFFFF6F61;

    private final TextView[] cells = new TextView[42];
    private final Calendar today;
    private Calendar selected;
    private final List<Calendar> marks = new ArrayList<>();
    private OnCalendarSelectListener selectListener;

    public interface OnCalendarSelectListener {
        /** Never called here: this calendar has no range limits. */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        for (int row = 0; row < 7; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 7; col++) {
                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, pad, 0, pad);
                if (row == 0) {
                    cell.setText("日一二三四五六".substring(col, col + 1));
                } else {
                    cells[(row - 1) * 7 + col] = cell;
                    cell.setOnClickListener(this::onDayClick);
                }
                line.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        today = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1, now.get(java.util.Calendar.DAY_OF_MONTH));
        selected = today;
        render();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Marks the days of the map's values (keys are not read). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        marks.clear();
        marks.addAll(schemes.values());
        render();
    }

    /** Shows the previous month and selects its first day (today when it is the current month). */
    public void scrollToPre() {
        // The grid is redrawn at once for the new month, with none of the library's paged
        // scrolling animation.
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    public void scrollToCurrent() {
        select(today.getYear(), today.getMonth(), today.getDay(), false);
    }

    private void moveMonth(int delta) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(selected.getYear(), selected.getMonth() - 1 + delta, 1);
        int year = c.get(java.util.Calendar.YEAR);
        int month = c.get(java.util.Calendar.MONTH) + 1;
        boolean current = year == today.getYear() && month == today.getMonth();
        select(year, month, current ? today.getDay() : 1, false);
    }

    private void onDayClick(View cell) {
        Object day = cell.getTag();
        if (day != null) {
            select(selected.getYear(), selected.getMonth(), (Integer) day, true);
        }
    }

    private void select(int year, int month, int day, boolean isClick) {
        selected = day(year, month, day);
        render();
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, isClick);
        }
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    /** Fills the grid with the selected day's month. */
    private void render() {
        int year = selected.getYear();
        int month = selected.getMonth();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int first = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int d = i - first + 1;
            boolean inMonth = d >= 1 && d <= days;
            cell.setTag(inMonth ? d : null);
            cell.setText(inMonth ? String.valueOf(d) : "");
            cell.setClickable(inMonth);
            cell.setBackgroundColor(inMonth && d == selected.getDay() ? SELECTED_BACKGROUND : Color.TRANSPARENT);
            cell.setTypeface(null, inMonth && today.isSameDay(year, month, d) ? Typeface.BOLD : Typeface.NORMAL);
            int color = Color.DKGRAY;
            for (Calendar mark : marks) {
                if (inMonth && mark.isSameDay(year, month, d)) {
                    color = mark.getSchemeColor() != 0 ? mark.getSchemeColor() : DEFAULT_MARK_COLOR;
                }
            }
            cell.setTextColor(color);
        }
    }
}
