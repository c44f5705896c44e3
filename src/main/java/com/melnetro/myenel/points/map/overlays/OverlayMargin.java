/*
 * Supplies the card's extra bottom offset, one of five values chosen by screen density.
 */
package com.melnetro.myenel.points.map.overlays;

import com.melnetro.myenel.common.utils.ScreenDensity;

class OverlayMargin {

    public static int getMargin() {
        return (int) ScreenDensity.chooseByDensity(33, 50, 75, 100, 150);
    }

}
