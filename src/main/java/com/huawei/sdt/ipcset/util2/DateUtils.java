/*
 * Formats and parses dates with SimpleDateFormat or Android's DateFormat. Each call builds its own
 * formatter, so no formatter state is shared between calls or threads.
 */
package com.huawei.sdt.ipcset.util2;

import android.text.TextUtils;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *
 * 日期相关的工具方法
 */
public class DateUtils {

    public static String formatDate(Date date, String format) {
        // A null date yields an empty string rather than an exception.
        String startStr = "";
        if (null != date) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            startStr = sdf.format(date);
        }
        return startStr;
    }

    public static String formatWithPattern(String pattern, Date date) {
        Date realDate = null;

        // A null date means now, so the current time from Calendar is formatted instead.
        if (null == date) {
            Calendar calendar = Calendar.getInstance();
            realDate = calendar.getTime();
        } else {
            realDate = date;
        }

        return DateFormat.format(pattern, realDate).toString();
    }

    public static String currentTimeString(final String datePattern) {
        // Locale.ENGLISH keeps month and day names in English whatever the device locale is.
        SimpleDateFormat format = new SimpleDateFormat(datePattern, Locale.ENGLISH);
        return format.format(Calendar.getInstance().getTime());
    }

    public static Date parseDate(final String dateString, final String datePattern) {
        // Null or empty input returns null, and so does any parse failure, including a malformed
        // pattern. Callers must check for null.
        if (TextUtils.isEmpty(dateString)) {
            return null;
        }
        try {
            SimpleDateFormat date = new SimpleDateFormat(datePattern);
            return date.parse(dateString);
        } catch (Exception e) {
            return null;
        }
    }
}
