/*
 * Turns HTML markup from server texts into a Spanned for TextViews, using the legacy mode, which
 * separates block elements with blank lines.
 */
package com.melnetro.myenel.common.utils;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

/**
 * Server texts that carry HTML markup, turned into styled text.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    public static Spanned fromHtml(String html) {
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY);
    }
}
