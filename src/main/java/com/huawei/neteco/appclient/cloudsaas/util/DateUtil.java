/*
 * Date and time helpers: formatting epoch milliseconds as day or second strings, optionally in a
 * time zone held in AppState, rendering durations with localized unit labels, and small calendar
 * checks. Each format call builds its own SimpleDateFormat, so no formatter is shared between
 * threads.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.annotation.SuppressLint;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间类工具
 */
@SuppressLint("SimpleDateFormat")
public class DateUtil {
    /**
     * 格式化到天
     */
    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * 格式化到秒
     */
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    /**
     * @param hourTimeStamp2 long
     * @param hourTimeStamp1 long
     * @return int
     */
    public static int getHourDiff(long hourTimeStamp2, long hourTimeStamp1) {
        // Integer division truncates toward zero: 5,400,000 ms (1.5 h) gives 1, and -5,400,000
        // gives -1; the long quotient is then cast to int.
        return (int) ((hourTimeStamp2 - hourTimeStamp1) / 3600000L);
    }

    /**
     * @param timestamp long
     * @return String
     */
    public static String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD);
        // A non-blank AppState.getDefaultText() is used as a time-zone ID; otherwise the device
        // default zone applies. TimeZone.getTimeZone falls back to GMT for an unrecognized ID.
        if (AppState.getDefaultText() != null && !AppState.getDefaultText().trim().equals("")) {
            format.setTimeZone(TimeZone.getTimeZone(AppState.getDefaultText()));
        }
        return format.format(date);
    }

    /**
     * @param timestamp long
     * @return String
     */
    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        if (AppState.getDefaultText() != null && !AppState.getDefaultText().trim().equals("")) {
            format.setTimeZone(TimeZone.getTimeZone(AppState.getDefaultText()));
        }
        return format.format(date);
    }

    /**
     * 格式化时间为自定义的格式
     *
     * @param date date
     * @param stype stype
     * @return String
     */
    public static String formatDateByFormat(Date date, String stype) {
        // Returns "" when date is null or stype is not a valid pattern, because SimpleDateFormat
        // rejects a bad pattern with IllegalArgumentException.
        String dateString = "";
        if (date != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(stype);
                dateString = sdf.format(date);
            } catch (IllegalArgumentException e) {
                LogManager.error("DateUtil", "formatDateByFormat IllegalArgumentException.");
            }
        }
        return dateString;
    }

    /*
     * 毫秒转化时分秒
     */
    public static String formatDuration(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        // Splits ms into whole days, hours, minutes and seconds, each taken from the remainder of
        // the larger unit; leftover milliseconds are dropped. Example: 90,061,500 ms gives 1 day,
        // 1 hour, 1 minute, 1 second.
        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        StringBuffer sb = new StringBuffer();

        // Zero units are skipped, and a space is added only when a later unit is nonzero. So
        // 3,600,000 ms renders as just the hour part, and 0 or 999 ms renders as "". Unit labels
        // come from the current activity's resources.
        if (day > 0) {
            String dayStr = AppState.getCurrentActivity().getResources().getString(R.string.neteco_app_str_023);
            sb.append(day + dayStr);
            if (hour > 0 || minute > 0 || second > 0) {
                sb.append(" ");
            }
        }

        if (hour > 0) {
            String hourStr = AppState.getCurrentActivity().getResources().getString(R.string.neteco_app_str_024);
            sb.append(hour + hourStr);
            if (minute > 0 || second > 0) {
                sb.append(" ");
            }
        }
        if (minute > 0) {
            String minuteStr = AppState.getCurrentActivity().getResources().getString(R.string.neteco_app_str_025);
            sb.append(minute + minuteStr);
            if (second > 0) {
                sb.append(" ");
            }
        }

        if (second > 0) {
            String secondStr = AppState.getCurrentActivity().getResources().getString(R.string.neteco_app_str_026);
            sb.append(second + secondStr);
        }

        return sb.toString();
    }

    /**
     * 时间转成时分秒
     *
     * @param currentDate date
     * @return String
     */
    public static String formatTimeOfDay(Date currentDate) {
        return DateUtil.formatDateByFormat(currentDate, "HH:mm:ss");
    }

    /**
     * 获取当前时间戳（毫秒）
     *
     * @return long
     */
    public static long getCurrentTime() {
        Date date = new Date();
        return date.getTime();
    }

    /**
     * @param timestamp1 long
     * @param timestamp2 long
     * @param days int
     * @return boolean
     */
    public static boolean isWithinDays(long timestamp1, long timestamp2, int days) {
        // Counts whole days, truncated: a 47-hour gap counts as 1 day. The difference is signed,
        // so when timestamp1 is earlier than timestamp2 the result is true for any non-negative
        // days.
        int daysDiff =
                (int) ((timestamp1 - timestamp2) / 1000 / 60 / 60 / 24);
        return daysDiff <= days;
    }

    /**
     * year 是否是闰年
     *
     * @param year int
     * @return boolean true或者false
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
        return ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0));
    }

    /**
     * @param string String
     * @return boolean
     */
    public static boolean isThirtyOneDayMonth(String string) {
        // Expects a non-null month number as a string with no leading zero, so "01" does not
        // match. February matches neither this check nor isThirtyDayMonth.
        return (string.equals("1") || string.equals("3") || string.equals("5") || string.equals("7")
                || string.equals("8") || string.equals("10") || string.equals("12"));
    }

    /**
     * @param string String
     * @return boolean
     */
    public static boolean isThirtyDayMonth(String string) {
        return (string.equals("4") || string.equals("6") || string.equals("9") || string.equals("11"));
    }
}
