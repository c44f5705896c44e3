/*
 * Shows a point's details as a card near the bottom of an overlay layer, through a lazily created
 * app-wide singleton. Each show call inflates a fresh card with the layer's context and places it
 * with side margins. Its bottom margin is half the layer height plus a density-based offset. show
 * then adds the card and fills the title, address, phone, hours and email rows. A row is hidden
 * when its value is null or only whitespace.
 */
package com.melnetro.myenel.points.map.overlays;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.EnelPoint;
import com.melnetro.myenel.common.utils.DensityUtils;

public class LocationOverlay {

    private Context  context;
    /**
     * The card and its text views always refer to the most recently inflated card, because show
     * replaces them before binding.
     */
    private View     view;
    private TextView titleView;
    private TextView addressView;
    private TextView phoneView;
    private TextView hoursView;
    private TextView emailView;

    /**
     * Lazily created once. Only the application Context of the first caller is kept; later calls
     * ignore the one passed in.
     */
    public static LocationOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new LocationOverlay(context);
        }
        return instance;
    }

    protected LocationOverlay(Context context) {
        this.context = context.getApplicationContext();
        inflateView();
    }

    private static LocationOverlay instance;




    /**
     * A whitespace-only address counts as empty; GONE removes the row from the layout so it takes
     * no space. The other bind methods follow the same rule.
     */
    private void bindAddress(EnelPoint point) {
        if (point.getAddress() != null && point.getAddress().trim().length() != 0) {
            addressView.setVisibility(View.VISIBLE);
            addressView.setText(point.getAddress());
        } else {
            addressView.setVisibility(View.GONE);
        }
    }

    /**
     * The program text goes into the business-hours row.
     */
    private void bindProgram(EnelPoint point) {
        if (point.program != null && point.program.trim().length() != 0) {
            hoursView.setVisibility(View.VISIBLE);
            hoursView.setText(point.program);
        } else {
            hoursView.setVisibility(View.GONE);
        }
    }

    private void bindEmail(EnelPoint point) {
        if (point.email != null && point.email.trim().length() != 0) {
            emailView.setVisibility(View.VISIBLE);
            emailView.setText(point.email);
        } else {
            emailView.setVisibility(View.GONE);
        }
    }

    private void bindTitle(EnelPoint point) {
        if (point.titlu != null && point.titlu.trim().length() != 0) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(point.titlu);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }

    private void bindPhone(EnelPoint point) {
        if (point.tel != null && point.tel.trim().length() != 0) {
            phoneView.setVisibility(View.VISIBLE);
            phoneView.setText(point.tel);
        } else {
            phoneView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the stored application context, not a screen's context.
     */
    public void inflateView() {
        inflateView(context);
    }

    /**
     * Inflates with the given context; show() passes the layer's own (activity) context so the
     * card gets the screen's theme, while the singleton keeps only the application context.
     */
    private void inflateView(Context inflaterContext) {
        view = LayoutInflater.from(inflaterContext).inflate(R.layout.overlay_location, null);
        titleView = view.findViewById(R.id.tv_title);
        addressView = view.findViewById(R.id.tv_address);
        phoneView = view.findViewById(R.id.tv_phone_number);
        hoursView = view.findViewById(R.id.tv_business_hours);
        emailView = view.findViewById(R.id.tv_email);
    }


    public void show(FrameLayout overlayLayer, EnelPoint point) {

        inflateView(overlayLayer.getContext());

        // Height is 0 until the layer has been laid out. In that case this throws before adding
        // anything, though the card fields were already reinflated.
        int y = overlayLayer.getHeight();
        if (y == 0) throw new LayoutNotReadyException();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        // 40 dp side margins, converted to pixels with the application context.
        int px = (int) DensityUtils.dpToPx(40, context);
        params.setMargins(px, 0, px, 0);
        params.gravity = Gravity.BOTTOM;
        // For example, a 1000 px layer with a 75 px offset gives bottomMargin 575. The card's
        // bottom edge then sits 75 px above the layer's vertical centre.
        params.bottomMargin = (y / 2) + OverlayMargin.getMargin();
        view.setLayoutParams(params);
        overlayLayer.addView(view);

        bindTitle(point);
        bindAddress(point);
        bindPhone(point);
        bindProgram(point);
        bindEmail(point);
    }

}
