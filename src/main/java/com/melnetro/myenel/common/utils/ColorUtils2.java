/*
 * Maps an index to a fixed palette: 0 to 7 each give their own opaque RGB colour, and any other
 * index, negative ones too, gives white.
 */
package com.melnetro.myenel.common.utils;

import android.graphics.Color;

public final class ColorUtils2 {

    public static int getColorForIndex(int index) {
        switch (index) {
            case 0:
                return Color.rgb(230, 20, 0);
            case 1:
                return Color.rgb(255, 15, 100);
            case 2:
                return Color.rgb(5, 85, 250);
            case 3:
                return Color.rgb(0, 140, 90);
            case 4:
                return Color.rgb(255, 90, 15);
            case 5:
                return Color.rgb(255, 70, 135);
            case 6:
                return Color.rgb(65, 185, 230);
            case 7:
                return Color.rgb(85, 190, 90);
            // A caller with more than eight items gets white from the ninth item on unless it
            // wraps the index.
            default:
                return Color.WHITE;
        }
    }

}
