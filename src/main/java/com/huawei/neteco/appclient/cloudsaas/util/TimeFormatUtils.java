/*
 * Formats epoch milliseconds and parses date strings with a caller-supplied pattern, using the
 * default locale and time zone.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatUtils {
    /**
     * 根据时间戳和pattern获取指定格式的时间字符串
     */
    public static String formatTime(long timestamp, String pattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        return dateFormat.format(new Date(timestamp));
    }

    /**
     * @param date String
     * @param pattern String
     * @return long
     */
    public static long parseTime(String date, String pattern) {
        // An invalid pattern throws IllegalArgumentException from the constructor. A parse failure
        // returns 0, which is also the epoch instant.
        SimpleDateFormat dateFormat =
                new SimpleDateFormat(pattern, Locale.getDefault());
        Date dateTime;
        try {
            dateTime = dateFormat.parse(date);
        } catch (ParseException e) {
            return 0;
        }
        if (dateTime == null) {
            return 0;
        }
        return dateTime.getTime();
    }

}
