/*
 * Watches every touch passing through this frame layout and reports a pan to the listener once a
 * press moves more than 10 pixels from its down point on either axis. The listener fires at most
 * once per press, and only while panArmed is true.
 */
package com.melnetro.myenel.points.map.mapviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import listeners.MapPanListener;

public class TouchableWrapper extends FrameLayout {
    private       MapPanListener onMapPanListener;
    private       float          downY;
    private final float          panThreshold = 10.0f;
    private       float          downX;
    /**
     * Set true on every ACTION_DOWN; clearing it from outside mutes the pan callback for the rest
     * of that press.
     */
    public        boolean        panArmed;
    private boolean touching;

    public TouchableWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchableWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // no-op listener until one is set
        onMapPanListener = () -> { };
    }

    public void setOnMapPanListener(MapPanListener listener) {
        onMapPanListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                downX = ev.getX();
                touching = true;
                panArmed = true;
                break;
            case MotionEvent.ACTION_UP:
                touching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // a move beyond the threshold in either axis counts as a pan
                if (touching && Math.abs(downY - ev.getY()) > panThreshold || (touching && Math.abs(downX - ev.getX()) > panThreshold)) {
                    // Clearing touching makes later moves in the same press skip the check. For
                    // example, a press down at (100,100) that moves to (100,112) has dy 12 > 10,
                    // so it fires once.
                    touching = false;
                    if (panArmed) {
                        onMapPanListener.onMapPan();
                    }
                }
                break;
        }
        // Touches always reach the children unchanged, whether or not a pan was detected.
        return super.dispatchTouchEvent(ev);
    }

}
