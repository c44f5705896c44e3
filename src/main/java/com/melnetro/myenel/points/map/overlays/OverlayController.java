/*
 * Routes map marker selections to a detail card in the fragment's overlay layer. attach must run
 * before getInstance, which otherwise throws NotAttachedException, and each attach replaces the
 * shared instance. setPoints supplies the list searched by id. Selecting a marker clears the layer
 * and shows the matching point's card, or nothing if no id matches.
 */
package com.melnetro.myenel.points.map.overlays;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.EnelPoint;

import java.util.List;

public class OverlayController {

    private Fragment           fragment;
    private FrameLayout        overlayContainer;
    public  LinearLayout       maskLayout;
    /**
     * Must hold EnelPoint elements because findPoint casts each one; while null, no point is ever
     * found.
     */
    private List               points;

    private static OverlayController instance;

    public static OverlayController getInstance() {
        if (instance == null) {
            throw new NotAttachedException();
        }

        return instance;
    }

    private OverlayController(Fragment fragment) {
        this.fragment = fragment;
        // Requires fragment.getView() to be non-null, so attach has to run after the fragment's
        // view exists.
        overlayContainer = fragment.getView().findViewById(R.id.lay_overlays);
        maskLayout = fragment.getView().findViewById(R.id.lay_mask);
    }


    private void resetOverlayLayer() {
        // Restores alpha and visibility, so a layer that was faded or hidden shows again.
        overlayContainer.setAlpha(1);
        overlayContainer.removeAllViews();
        overlayContainer.setVisibility(View.VISIBLE);
    }

    public void reset() {
        clearOverlays();
        hideMask();
    }

    public void onPointSelected(com.google.android.gms.maps.model.Marker marker) {
        clearOverlays();

        // the marker carries the point id as a string
        EnelPoint point = findPoint(Integer.parseInt(marker.getTitle()));
        // A non-numeric title throws NumberFormatException first. An unknown id yields null, which
        // showPoint ignores, leaving the cleared layer empty.
        showPoint(point);
    }

    private EnelPoint findPoint(int id) {
        if (points != null) {
            for (EnelPoint point : (List<EnelPoint>) points) {
                if (point.id == id)
                    return point;
            }
        }
        return null;
    }

    public static class NotAttachedException extends RuntimeException {}

    public static OverlayController attach(Fragment fragment) {
        instance = new OverlayController(fragment);
        return instance;
    }

    private void hideMask() {
        // INVISIBLE keeps the mask's space in the layout.
        maskLayout.setVisibility(View.INVISIBLE);
    }

    private void clearOverlays() {
        resetOverlayLayer();
    }

    public void setPoints(List points) {
        this.points = points;
    }

    public void showPoint(EnelPoint point) {
        // May throw LayoutNotReadyException if the container has not been laid out yet.
        if (point != null)
            LocationOverlay.getInstance(fragment.getContext()).show(overlayContainer, point);
    }
}
