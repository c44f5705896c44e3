/*
 * Stand-in for the Google Maps SDK for Android (play-services-maps): its map needs Google Play
 * services on the device, which Robolectric lacks. No tiles are drawn: the view shows the map's
 * markers as small marks placed by the Web Mercator projection around the camera's centre, each
 * described by its marker's title; tapping a mark or the map goes to the map's listeners.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

    private static final int MARK_SIZE = 24;

    private GoogleMap map;
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void onCreate(Bundle savedInstanceState) {
        if (map == null) map = new GoogleMap(this);
        for (OnMapReadyCallback callback : waiting) deliver(callback);
        waiting.clear();
    }

    /** The map comes on the main thread after the call returns, once onCreate has run. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // There is no main-thread check here, unlike the SDK, which throws IllegalStateException
        // when this is called off the main thread.
        if (map == null) waiting.add(callback);
        else deliver(callback);
    }

    private void deliver(OnMapReadyCallback callback) {
        post(() -> {
            if (map != null) callback.onMapReady(map);
        });
    }

    /**
     * These lifecycle calls, up to onSaveInstanceState, do nothing here, while the SDK's view
     * needs them forwarded to start, pause and save its map.
     */
    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onLowMemory() {}

    public void onSaveInstanceState(Bundle outState) {}

    public void onDestroy() {
        map = null;
        removeAllViews();
    }

    /** Redraws the marks: one per marker, where the camera puts it. */
    void markersChanged() {
        removeAllViews();
        if (map == null) return;
        for (Marker marker : map.markers()) {
            View mark = new View(getContext());
            mark.setBackgroundColor(Color.RED);
            mark.setContentDescription(marker.getTitle());
            mark.setOnClickListener(v -> map.tapMarker(marker));
            LayoutParams params = new LayoutParams(MARK_SIZE, MARK_SIZE);
            double[] xy = toScreen(marker.getPosition());
            params.leftMargin = (int) Math.round(xy[0]) - MARK_SIZE / 2;
            params.topMargin = (int) Math.round(xy[1]) - MARK_SIZE / 2;
            addView(mark, params);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::markersChanged);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finished tap is used: drags and pinches, which pan and zoom the SDK's map, leave
        // the camera where it is.
        if (map != null && event.getAction() == MotionEvent.ACTION_UP) {
            map.tapMap(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.zoom);
    }

    private static double[] world(LatLng p, double size) {
        double sin = Math.sin(Math.toRadians(p.latitude));
        double x = (p.longitude + 180) / 360 * size;
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size;
        return new double[] {x, y};
    }

    private double[] toScreen(LatLng p) {
        double size = worldSize();
        double[] point = world(p, size);
        double[] centre = world(map.target, size);
        return new double[] {point[0] - centre[0] + getWidth() / 2.0, point[1] - centre[1] + getHeight() / 2.0};
    }

    private LatLng fromScreen(float x, float y) {
        double size = worldSize();
        double[] centre = world(map.target, size);
        double wx = centre[0] + x - getWidth() / 2.0;
        double wy = centre[1] + y - getHeight() / 2.0;
        double lng = wx / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lng);
    }
}
