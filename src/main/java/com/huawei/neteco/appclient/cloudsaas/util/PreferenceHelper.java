/*
 * Lazily created singleton over one private SharedPreferences file named "SharedPreferences",
 * opened from whichever activity is current on first use. Reads go straight to prefs, and every
 * put commits synchronously through a single shared editor. getOrCreateTimestamp keeps a
 * per-screen last-visit time.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("CommitPrefEdits")
public final class PreferenceHelper {
    /**
     * The static prefs and editor are set only by the constructor, so they are valid once
     * getInstance has run.
     */
    private static PreferenceHelper instance;
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;

    private PreferenceHelper() {
        prefs = AppState.getCurrentActivity().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * @return instance
     */
    public static PreferenceHelper getInstance() {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes to disk synchronously and blocks the calling thread until the write
        // finishes.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 获取当前页面上次记录的时间，并记录本次时间；无记录时返回本次时间
     *
     * @param tag tag
     * @return String
     */
    @SuppressLint("SimpleDateFormat")
    public String getOrCreateTimestamp(String tag) {
        // The key joins the current activity's simple class name and tag, e.g.
        // "MainActivity.alarm". The method returns the previously stored minute-precision time and
        // overwrites it with now; on the first call both are the same string.
        String key = AppState.getCurrentActivity().getClass().getSimpleName() + "." + tag;
        String time = prefs.getString(key, null);
        String render = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        editor.putString(key, render);
        editor.commit();

        return (time == null) ? render : time;
    }
}
