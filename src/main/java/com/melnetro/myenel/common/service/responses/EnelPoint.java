/*
 * Location entry with contact data and coordinates, not mapped to XML.
 */
package com.melnetro.myenel.common.service.responses;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

public class EnelPoint implements Serializable {

    public long id;
    public String titlu;
    public String tel;
    public String email;
    public String tip;
    public String program;
    public String judet;
    public String oras;
    public String adresa;
    public double latitude;
    public double longitude;

        /**
         * Built on the first getLatLng call and then reused, so later changes to latitude or
         * longitude are not reflected.
         */
        private LatLng latLng;

    public LatLng getLatLng() {
        if (latLng == null) {
            latLng = new LatLng(latitude, longitude);
        }
        return latLng;
        }

    /**
     * Joins judet, oras and adresa with commas, for example A, B, C. A null part prints as null.
     */
    public String getAddress() {
        return judet + ", " + oras + ", " + adresa;
    }
}
