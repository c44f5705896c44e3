/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps): its map needs Google Play
 * services on the device, which Robolectric lacks.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
