/*
 * Lays out a number keypad entirely in code: a row of LENGTH place markers, then four rows of
 * three keys. input holds the typed digits. append, delete, resetResult and showErrorStatus each
 * change it and then call showPlaces to redraw the markers as filled or hollow. When the last
 * place fills, the listener gets the code. Later digits are ignored until the entry is cleared.
 */
package com.common.tang.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tang.project.utils.MyUtils;

/**
 * Number lock keypad built in code: a row of place markers above the keys 1-9, 0 and delete.
 * The listener hears the code once every place is filled; a long press on delete shows the
 * stored code.
 */
public class NumLockPanel extends LinearLayout {

    /**
     * Sets both the number of markers and the input length that triggers the listener.
     */
    private static final int LENGTH = 4;
    private static final int COLOR_NORMAL = 0xFF333333;
    private static final String DELETE = "删除";

    private final StringBuilder input = new StringBuilder();
    private final TextView[] places = new TextView[LENGTH];
    private final LinearLayout placeRow;
    private InputListener inputListener;

    public interface InputListener {
        void inputFinish(String passwordStr);
    }

    public NumLockPanel(Context context) {
        this(context, null);
    }

    public NumLockPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        placeRow = new LinearLayout(context);
        placeRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            places[i] = newText(placeRow, "", new LayoutParams(dp(48), dp(48)));
        }
        addView(placeRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Twelve keys fill four rows of three. The empty string at index 9 leaves a blank cell so
        // that 0 sits under 8.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // Starts a new 64dp row at i = 0, 3, 6 and 9. The key at that index is then added to
            // this row.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(64)));
            }
            final String key = keys[i];
            // Width 0 with weight 1 gives the three keys of a row equal widths.
            TextView keyView = newText(row, key, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            if (DELETE.equals(key)) {
                keyView.setOnClickListener(v -> {
                    // Delete does nothing on an empty entry, so the builder is never indexed at
                    // -1.
                    if (input.length() > 0) {
                        input.deleteCharAt(input.length() - 1);
                        showPlaces(COLOR_NORMAL);
                    }
                });
                keyView.setOnLongClickListener(v -> {
                    showStoredCode();
                    // Returning true consumes the long press, so no ordinary delete click follows
                    // it.
                    return true;
                });
            } else if (!key.isEmpty()) {
                keyView.setOnClickListener(v -> append(key));
            }
        }
        showPlaces(COLOR_NORMAL);
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    /** Clears the entered digits. */
    public void resetResult() {
        input.setLength(0);
        showPlaces(COLOR_NORMAL);
    }

    /** Marks the places red, shakes them and clears the entry. */
    public void showErrorStatus(Context context) {
        // The digits are cleared before drawing, so all markers show hollow and red.
        input.setLength(0);
        showPlaces(Color.RED);
        // Moves the marker row up to 12dp sideways. CycleInterpolator(3) repeats this three times
        // within 400 ms, which makes the row shake.
        TranslateAnimation shake = new TranslateAnimation(0, dp(12), 0, 0);
        shake.setDuration(400);
        shake.setInterpolator(new CycleInterpolator(3));
        placeRow.startAnimation(shake);
    }

    private void append(String digit) {
        // A full entry stops further digits here, so a fifth tap changes nothing.
        if (input.length() >= LENGTH) {
            return;
        }
        input.append(digit);
        showPlaces(COLOR_NORMAL);
        // Fires only when the entry reaches exactly LENGTH digits, once per entry until it is
        // reset. With no listener set, a full entry just stays on screen.
        if (input.length() == LENGTH && inputListener != null) {
            inputListener.inputFinish(input.toString());
        }
    }

    private void showStoredCode() {
        String code = MyUtils.getNumLockPassword();
        String text = TextUtils.isEmpty(code) ? "尚未设置密码" : "您的密码是：" + code;
        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
    }

    private void showPlaces(int color) {
        for (int i = 0; i < LENGTH; i++) {
            // With input "12", the four markers read ●●○○.
            places[i].setText(i < input.length() ? "●" : "○");
            places[i].setTextColor(color);
        }
    }

    private TextView newText(LinearLayout parent, String text, LayoutParams params) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(24);
        view.setTextColor(COLOR_NORMAL);
        view.setGravity(Gravity.CENTER);
        parent.addView(view, params);
        return view;
    }

    private int dp(int value) {
        // Converts dp to pixels and truncates the result, so 48dp at density 2.0 gives 96 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
