/*
 * Formats numbers in the default locale with at most two decimals and grouping by three.
 * RoundingMode.UP rounds away from zero, so 1.231 gives 1.24 and 2.0 gives 2.
 */
package com.melnetro.myenel.common.utils;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalFormatter {

    private static final DecimalFormat decimalFormat;

    static {
        decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(2);
        decimalFormat.setGroupingSize(3);
        decimalFormat.setRoundingMode(RoundingMode.UP);
    }

    public static String format(double value) {
        return decimalFormat.format(value);
    }
}
