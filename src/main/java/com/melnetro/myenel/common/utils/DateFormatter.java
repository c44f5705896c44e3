/*
 * Formats dates as day.month.year in a fixed GMT+03:00 zone, so an instant at 22:00 UTC prints
 * with the next day's date whatever the device zone.
 */
package com.melnetro.myenel.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateFormatter {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", new Locale("ro", AppConstants.countryCode));
    static {
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+03:00"));
    }

    public static String format(Date date) {
        return dateFormat.format(date);
    }

}
