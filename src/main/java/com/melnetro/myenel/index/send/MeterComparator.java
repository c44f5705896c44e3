/*
 * Sorts meters as text, not as numbers, so id "10" comes before id "9".
 */
package com.melnetro.myenel.index.send;

import com.melnetro.myenel.common.service.responses.Meter;

import java.util.Comparator;

/**
 * Compara Meter por la concatenación de idMeter y codeDial.
 */
class MeterComparator implements Comparator<Meter> {

    @Override
    public int compare(Meter o1, Meter o2) {
        return compareMeters(o1, o2);
    }

    public int compareMeters(Meter m1, Meter m2) {
        // Concatenation can make different meters compare equal: id "12" with dial "3" and id "1"
        // with dial "23" both give "123".
        String checksum1 = m1.idMeter + m1.codeDial;
        String checksum2 = m2.idMeter + m2.codeDial;
        return checksum1.compareTo(checksum2);
    }
}
