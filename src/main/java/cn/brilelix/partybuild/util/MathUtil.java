package cn.brilelix.partybuild.util;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic.
 */
public class MathUtil {

    /**
     * v1 / v2 rounded half-up to scale decimals. v2 must not be 0.
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
