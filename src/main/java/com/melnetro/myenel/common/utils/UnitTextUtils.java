/*
 * Maps a meter's unit string to its display form. Matching ignores case and surrounding spaces,
 * and null becomes the empty string.
 */
package com.melnetro.myenel.common.utils;

import java.util.Locale;

public final class UnitTextUtils {
    private UnitTextUtils() {
    }

    /**
     * The unit as it is written for display: kWh for electricity, m³ for gas; other units unchanged.
     */
    public static String normalizeUnit(String unit) {
        if (unit == null) {
            return "";
        }
        // For example, " kwh " and "KWH" both give kWh, and "mc" gives m³. Unmatched input is
        // returned as passed, spaces and case included.
        switch (unit.trim().toUpperCase(Locale.ROOT)) {
            case "KWH":
                return "kWh";
            case "M3":
            case "MC":
                return "m³";
            default:
                return unit;
        }
    }
}
