/*
 * Formats amounts as Romanian currency through one NumberFormat built at class load from
 * AppConstants.countryCode.
 */
package com.melnetro.myenel.common.utils;

import java.text.NumberFormat;
import java.util.Locale;

public final class CurrencyFormatter {

    /**
     * A no-break space followed by RON. Text without exactly this suffix passes through
     * formatWithoutSymbol unchanged.
     */
    private final static String currencySuffix = Character.toString((char) 0x00A0) + "RON";
    private static NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(new Locale("ro", AppConstants.countryCode));

    public static String formatWithLeiSymbol(double value) {
        return currencyFormat.format(value).replace("RON", "lei");
    }

    public static String formatNullable(Double value) {
        // Null gives a bare 0.0 with no currency text, outside the locale format.
        if (value == null) return "0.0";
        else return currencyFormat.format(value);
    }

    public static String formatWithoutSymbol(double value) {
        return currencyFormat.format(value).replace(CurrencyFormatter.currencySuffix, "");
    }

}
