/*
 * Compares points by judet, then oras, then titlu, and moves to the next field only on a tie: two
 * points in the same county with cities "arad" and "Brasov" compare by city, and "arad" sorts
 * first.
 */
package app.base;

import com.melnetro.myenel.common.service.responses.EnelPoint;

import java.util.Comparator;

/**
 * Orders points by county, then city, then name, so the list groups them under county headers.
 */
class EnelPointComparator implements Comparator<EnelPoint> {

    @Override
    public int compare(EnelPoint p1, EnelPoint p2) {
        // compareToIgnoreCase makes "CLUJ" and "Cluj" tie, so case alone never splits a county
        // group.
        int byCounty = String.valueOf(p1.judet).compareToIgnoreCase(String.valueOf(p2.judet));
        if (byCounty != 0) {
            return byCounty;
        }
        int byCity = String.valueOf(p1.oras).compareToIgnoreCase(String.valueOf(p2.oras));
        if (byCity != 0) {
            return byCity;
        }
        return String.valueOf(p1.titlu).compareToIgnoreCase(String.valueOf(p2.titlu));
    }
}
