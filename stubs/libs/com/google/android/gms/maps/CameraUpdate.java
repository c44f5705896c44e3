/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps): its map needs Google Play
 * services on the device, which Robolectric lacks. Where a camera move puts the camera.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
