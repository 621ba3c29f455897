/*
 * Converts between numeric types through BigDecimal. Int results keep the low 32 bits of the
 * integer part, so out-of-range values wrap instead of clamping. stringToInt throws
 * NumberFormatException for text that is not a decimal number.
 */
package com.huawei.sdt.ipcset.util2;

import java.math.BigDecimal;

public class NumberUtils {

    public static float doubleToFloat(double value) {
        // This check must come first because new BigDecimal(double) throws for NaN; infinities
        // still throw.
        if (Double.isNaN(value)) {
            return Float.NaN;
        }

        BigDecimal decimal = new BigDecimal(value);
        return decimal.floatValue();
    }

    public static float longToFloat(long value) {
        BigDecimal decimal = new BigDecimal(value);

        return decimal.floatValue();
    }

    public static int doubleToInt(double value) {
        // The fraction is truncated toward zero, so -2.7 gives -2.
        BigDecimal decimal = new BigDecimal(value);
        return decimal.intValue();
    }

    public static int floatToInt(float value) {
        BigDecimal decimal = new BigDecimal(value);
        return decimal.intValue();
    }

    public static int longToInt(long value) {
        BigDecimal decimal = new BigDecimal(value);
        return decimal.intValue();
    }

    public static int stringToInt(String value) {
        BigDecimal decimal = new BigDecimal(value);
        return decimal.intValue();
    }
}
