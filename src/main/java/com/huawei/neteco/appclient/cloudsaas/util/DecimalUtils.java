package com.huawei.neteco.appclient.cloudsaas.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 提供高精度*浮点数运算*
 */
public class DecimalUtils {
    /**
     * 比较两个数字
     * @param param1 param1
     * @param param2 param2
     * @return 0-相等，1-大于，-1-小于
     */
    public static int compare(double param1, double param2) {
        BigDecimal b1 = new BigDecimal(param1);
        BigDecimal b2 = new BigDecimal(param2);
        return b1.compareTo(b2);
    }

    /**
     * 计算
     *
     * @param param1      param1
     * @param param2      param2
     * @param scale       除法运算是指定的精度
     * @param calcuQuasi  运算类型：1-加，2-减，3-乘，4-除，5-比较
     * @return 运算结果
     * @throws CalculationException CalculationException
     */
    public static double calculateDouble(double param1, double param2, int scale, int calcuQuasi)
            throws CalculationException {
        // scale must be positive for every operation, though only division uses it.
        if (scale <= 0) {
            throw new CalculationException("scale must more than zero");
        }
        BigDecimal big1 = new BigDecimal(param1);
        BigDecimal big2 = new BigDecimal(param2);
        switch (calcuQuasi) {
            case 1:
                return big1.add(big2).doubleValue();
            case 2:
                return big1.subtract(big2).doubleValue();
            case 3:
                return big1.multiply(big2).doubleValue();
            case 4:
                // CEILING rounds toward positive infinity at scale digits: 1/3 at scale 2 gives
                // 0.34, and -1/3 gives -0.33. A zero divisor throws ArithmeticException.
                return big1.divide(big2, scale, RoundingMode.CEILING).doubleValue();
            case 5:
                // 0-相等，1-大于，-1-小于
                return big1.compareTo(big2);
            default:
                throw new CalculationException("Unknown calculation type");
        }
    }

    /**
     * 计算
     *
     * @param param1      param1
     * @param param2      param2
     * @param scale       除法运算是指定的精度
     * @param calcuQuasi  运算类型：1-加，2-减，3-乘，4-除，5-比较
     * @return 运算结果
     * @throws CalculationException CalculationException
     */
    public static float calculateFloat(float param1, float param2, int scale, int calcuQuasi)
            throws CalculationException {
        // Same rules as calculateDouble: scale above zero, types 1 to 5, and NaN or infinite input
        // throws.
        if (scale <= 0) {
            throw new CalculationException("scale must more than zero");
        }
        BigDecimal big1 = new BigDecimal(param1);
        BigDecimal big2 = new BigDecimal(param2);
        switch (calcuQuasi) {
            case 1:
                return big1.add(big2).floatValue();
            case 2:
                return big1.subtract(big2).floatValue();
            case 3:
                return big1.multiply(big2).floatValue();
            case 4:
                return big1.divide(big2, scale, RoundingMode.CEILING).floatValue();
            case 5:
                return big1.compareTo(big2);
            default:
                throw new CalculationException("Unknown calculation type");
        }
    }

    /**
     * 除法
     *
     * @param param1 param1
     * @param param2 param2
     * @return 保留2位小数
     */
    public static float divideFloat(float param1, float param2) {
        // Rounds up to 2 decimals, so divideFloat(1, 3) is 0.34 and divideFloat(2, 4) is 0.5.
        return calculateFloat(param1, param2, 2, 4);
    }

    /**
     * 加法
     * @param param1 param1
     * @param param2 param2
     * @return 保留2位小数
     */
    public static float addFloat(float param1, float param2) {
        // The scale 2 only passes the check; the sum is not rounded.
        return calculateFloat(param1, param2, 2, 1);
    }

    /**
     * 减法
     *
     * @param param1 param1
     * @param param2 param2
     * @return 保留2位小数
     */
    public static double subtractDouble(double param1, double param2) {
        return calculateDouble(param1, param2, 2, 2);
    }

    /**
     * Unchecked, being an IllegalArgumentException, so callers need not declare it.
     */
    public static class CalculationException extends IllegalArgumentException {
        public CalculationException(String detailMessage) {
            super(detailMessage);
        }
    }
}
