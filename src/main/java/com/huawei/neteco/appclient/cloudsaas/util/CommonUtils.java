/*
 * Null-tolerant helpers: getOrDefault returns defaultValue for a null map, a missing key or a key
 * mapped to null, and isEmpty treats a null list as empty.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import java.util.List;
import java.util.Map;

/**
 * 方法工具类
 */
public class CommonUtils {
    public static <K, V> V getOrDefault(Map<K, V> map, K key, V defaultValue) {
        if (map == null) {
            return defaultValue;
        }

        V value = map.get(key);

        return value == null ? defaultValue : value;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }
}
