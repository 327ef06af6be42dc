/*
 * Subtracts, multiplies and rounds doubles through BigDecimal built from each value's decimal
 * string, then converts the result back to double.
 */
package me.taldano.breeze.library.utils;

import java.math.BigDecimal;

/**
 * @描述：精确的浮点数运算（经由 BigDecimal 的十进制字符串，避免 0.1 + 0.2 这类误差）
 */
public class CalculateUtils {

    /**
     * 精确减法 v1 - v2
     */
    public static double sub(double v1, double v2) {
        // Double.toString gives "0.3" for 0.3, without its binary error, so sub(0.3, 0.1) is 0.2
        // rather than 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 精确乘法 v1 * v2
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 四舍五入到 scale 位小数，例如 round(1.005, 2) 为 1.01
     */
    public static double round(double v, int scale) {
        BigDecimal b = new BigDecimal(Double.toString(v));
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
