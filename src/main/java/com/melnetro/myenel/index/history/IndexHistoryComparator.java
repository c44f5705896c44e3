/*
 * Orders index-history items with the newest period first. Each comparison parses both items'
 * period strings into start and end dates and compares the two ranges with the operands swapped. A
 * period that fails to parse makes the pair compare as equal.
 */
package com.melnetro.myenel.index.history;

import com.melnetro.myenel.common.service.responses.IndexHistoryItem;

import app.logging.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class IndexHistoryComparator implements Comparator<IndexHistoryItem> {
    @Override
    public int compare(IndexHistoryItem i1, IndexHistoryItem i2) {
        return compareByPeriod(i1, i2);
    }

    public int compareByPeriod(IndexHistoryItem i1, IndexHistoryItem i2) {
        try {
            DateRange range1 = new DateRange(i1.period);
            DateRange range2 = new DateRange(i2.period);
            // Reversed operands: newer periods come first.
            return range2.compareRange(range1);
        } catch (ParseException e) {
            // A parse failure is logged and the two items count as equal, so the sort goes on.
            Logger.error(e);
        }

        return 0;
    }

    private class DateRange implements Comparable<DateRange> {
        private Date start;
        private Date end;

        private SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");

        /**
         * Each range has its own formatter, and both halves of the period must read as dd.MM.yyyy.
         */
        DateRange(String period) throws ParseException {
            final String[] dates = period.split("-");
            start = format.parse(dates[0]);
            end = format.parse(dates[1]);
        }

        @Override
        public int compareTo(final DateRange range) {
            return compareRange(range);
        }

        /**
         * Equal starts fall back to comparing the ends; otherwise this start is compared with the
         * other range's end. For February against January, February's start (01.02) is after
         * January's end (31.01), which gives a positive result and puts February first.
         */
        public int compareRange(final DateRange range) {
            if (getStart().compareTo(range.getStart()) == 0) {
                return getEnd().compareTo(range.getEnd());
            } else {
                return getStart().compareTo(range.getEnd());
            }
        }

        Date getEnd() {
            return end;
        }

        Date getStart() {
            return start;
        }

    }
}
