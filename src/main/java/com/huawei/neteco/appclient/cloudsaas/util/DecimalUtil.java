/*
 * Subtracts two doubles through their decimal strings, so 0.3 - 0.1 gives 0.2 rather than
 * 0.19999999999999998.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import java.math.BigDecimal;

public class DecimalUtil {
    public static double subtract(double d1, double d2) {
        BigDecimal dd1 = new BigDecimal("" + d1);
        BigDecimal dd2 = new BigDecimal("" + d2);
        return dd1.subtract(dd2).doubleValue();
    }
}
