/*
 * Attribute indexes for the SvgView styleable, where each index constant equals its attribute's
 * position in the SvgView array.
 */
package app.extensions;

import com.melnetro.myenel.R;

public final class StyleableAttrs {
    private StyleableAttrs() {
    }

    public static final int SvgView_svg_duration = 0;
    public static final int SvgView_svg_phase = 1;
    public static final int SvgView_svg_strokeColor = 2;
    public static final int SvgView_svg_strokeWidth = 3;
    public static final int[] SvgView = {
            R.attr.svg_duration,
            R.attr.svg_phase,
            R.attr.svg_strokeColor,
            R.attr.svg_strokeWidth
    };
}
