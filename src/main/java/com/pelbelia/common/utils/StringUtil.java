package com.pelbelia.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class StringUtil {

    /**
     * Below 10000 the number itself, else in 万 with one decimal: 12345 gives 1.2万.
     */
    public static String toWan4(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        return new BigDecimal(num).divide(new BigDecimal(10000), 1, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + "万";
    }

    /**
     * At most two decimals, none when whole: 105.5 gives "105.5", 105.0 gives "105".
     */
    public static String format(double d) {
        return new DecimalFormat("0.##").format(d);
    }

    /**
     * hh:mm:ss
     */
    public static String getDurationText(long ms) {
        long s = ms / 1000;
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
