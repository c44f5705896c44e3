/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps): its map needs Google Play
 * services on the device, which Robolectric lacks. The map of a MapView: its markers and its
 * camera (centre and zoom); the view draws the markers where the camera puts them, and a tap on a
 * marker or on the map goes to the listeners.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    LatLng target = new LatLng(0, 0);
    float zoom = 2f;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.markersChanged();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.markersChanged();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        target = update.target;
        // The zoom is kept as given, unlike the SDK, which clamps it to the map's minimum and
        // maximum zoom levels.
        zoom = update.zoom;
        view.markersChanged();
    }

    /** No animation here: the camera is where the move ends. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    List<Marker> markers() {
        return Collections.unmodifiableList(markers);
    }

    /** As the SDK does: a listener that does not take the tap leaves the camera on the marker. */
    void tapMarker(Marker marker) {
        if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) {
            moveCamera(new CameraUpdate(marker.getPosition(), zoom));
        }
    }

    void tapMap(LatLng latLng) {
        if (mapClickListener != null) mapClickListener.onMapClick(latLng);
    }
}
