package com.thl.commonframe.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the maker's preference helper (com.thl.commonframe, not served by any registry):
 * typed values in one SharedPreferences file; a missing key reads as 0 / false / "" / 0L / 0f.
 */
public class PreferenceConfig {

    private static final String FILE = "common_preference";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public static <T> T getKeyValue(String key, Class<T> type) {
        SharedPreferences sp = prefs();
        Object value;
        if (type == Integer.class || type == int.class) {
            value = sp.getInt(key, 0);
        } else if (type == Boolean.class || type == boolean.class) {
            value = sp.getBoolean(key, false);
        } else if (type == Long.class || type == long.class) {
            value = sp.getLong(key, 0L);
        } else if (type == Float.class || type == float.class) {
            value = sp.getFloat(key, 0f);
        } else if (type == String.class) {
            value = sp.getString(key, "");
        } else {
            throw new IllegalArgumentException("Unsupported preference type " + type);
        }
        return (T) value;
    }

    public static void setKeyValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }
}
