/*
 * Reads and writes single string or boolean values in the private "config" SharedPreferences file,
 * fetching the preferences object again on every call. Writes use commit(), which saves
 * synchronously on the calling thread; its boolean success result is ignored. The getters return
 * the given default when the key is absent.
 */
package com.huawei.sdt.ipcset.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * <p>SharedPreferences封装工具</p>
 * <p>提供配置存储读写入口。</p>
 */
public class PreferenceUtil {
    public static String getString2(Context ctx, String key, String defaultValue) {
        return ctx.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static boolean getBoolean2(Context ctx, String key, boolean defaultValue) {
        return ctx.getSharedPreferences("config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static void putString(Context ctx, String key, String value) {
        SharedPreferences pref = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void putBoolean(Context ctx, String key, boolean value) {
        SharedPreferences pref = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
}
