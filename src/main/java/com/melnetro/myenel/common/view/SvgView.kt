/*
 * Draws SVG paths from a raw resource. setSvgResource parses the file into paths with colours and
 * the viewBox size. onDraw scales each path to the view's size and strokes it through a dash
 * effect. playAnimation moves progress from 0 to 1, redrawing each frame, which grows every path
 * from hidden to whole. Before playAnimation runs, progress is 1, so the paths show complete.
 */
package com.melnetro.myenel.common.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.util.Xml
import android.view.View
import androidx.annotation.RawRes
import androidx.core.graphics.PathParser
import app.extensions.StyleableAttrs
import org.xmlpull.v1.XmlPullParser

/**
 * Draws the paths of an SVG from res/raw as strokes, each in the colour the SVG gives it (its
 * stroke, else its fill) unless the layout sets svg_strokeColor, and animates them being drawn: over
 * svg_duration milliseconds the dash phase goes from svg_phase of each path's length to nothing.
 */
class SvgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /**
     * Stroke style only, so filled shapes in the SVG appear as outlines.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val duration: Int
    private val startPhase: Float
    private val strokeColor: Int?
    private var paths = emptyList<Pair<Path, Int>>()
    private var viewBoxWidth = 0f
    private var viewBoxHeight = 0f
    private var progress = 1f

    /**
     * Defaults: 1000 ms, a phase factor of 1, no colour override, and a stroke width of 2 pixels.
     */
    init {
        val values = context.obtainStyledAttributes(attrs, StyleableAttrs.SvgView)
        duration = values.getInt(StyleableAttrs.SvgView_svg_duration, 1000)
        startPhase = values.getFloat(StyleableAttrs.SvgView_svg_phase, 1f)
        // Null, not a default colour, marks "no override", so pathColor can fall back to the SVG's
        // own colours.
        strokeColor = if (values.hasValue(StyleableAttrs.SvgView_svg_strokeColor)) values.getColor(StyleableAttrs.SvgView_svg_strokeColor, Color.BLACK) else null
        paint.strokeWidth = values.getDimension(StyleableAttrs.SvgView_svg_strokeWidth, 2f)
        // The typed array must be recycled once all the values are read.
        values.recycle()
    }

    fun setSvgResource(@RawRes svgResource: Int) {
        val parser = Xml.newPullParser()
        val found = mutableListOf<Pair<Path, Int>>()
        context.resources.openRawResource(svgResource).use { input ->
            parser.setInput(input, null)
            // Walks every element, nested ones included, and acts only on start tags.
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "svg" -> parser.getAttributeValue(null, "viewBox")?.trim()?.split(Regex("[\\s,]+"))?.let {
                        viewBoxWidth = it[2].toFloat()
                        viewBoxHeight = it[3].toFloat()
                    }
                    "path" -> parser.getAttributeValue(null, "d")?.let { found += PathParser.createPathFromPathData(it) to pathColor(parser) }
                }
            }
        }
        // Replaces the whole path list at once, then redraws.
        paths = found
        invalidate()
    }

    /** The layout's svg_strokeColor, else the path's stroke, else its fill, else black. */
    private fun pathColor(parser: XmlPullParser): Int = strokeColor
        ?: listOf("stroke", "fill").mapNotNull { parser.getAttributeValue(null, it) }.firstOrNull { it != "none" }
            ?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: Color.BLACK

    /**
     * A new animator starts from zero on every call.
     */
    fun playAnimation() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@SvgView.duration.toLong()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without paths or a positive viewBox there is nothing to scale, so nothing is drawn.
        if (paths.isEmpty() || viewBoxWidth <= 0f || viewBoxHeight <= 0f) return
        // Scales each axis on its own so the viewBox fills the view. A view shaped differently
        // from the viewBox stretches the drawing.
        val scale = Matrix().apply { setScale(width / viewBoxWidth, height / viewBoxHeight) }
        for ((path, color) in paths) {
            paint.color = color
            // Transforms a copy, so the parsed path stays in viewBox units for the next frame.
            val scaled = Path(path).apply { transform(scale) }
            val length = PathMeasure(scaled, false).length
            // The dash is one path length on, one length off. The phase shifts the visible part
            // off the path. For example, with a length of 200, a phase factor of 1 and a progress
            // of 0.25, the phase is 150, so the first 50 units are drawn. At a progress of 1 the
            // whole path shows.
            paint.pathEffect = DashPathEffect(floatArrayOf(length, length), length * startPhase * (1f - progress))
            canvas.drawPath(scaled, paint)
        }
    }
}
