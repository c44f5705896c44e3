/*
 * Stand-in for PDFView of pdfview-android (com.pdfview), which no registry serves (see README).
 * Like the library, it reads the pages through its region decoder (app.pdf.PdfPageRenderer, the
 * library's decoder as the tree carries it) over android.graphics.pdf.PdfRenderer; instead of the
 * library's zoomable tile view it draws the page strip fitted to the view's width and scrolls it
 * vertically by dragging.
 */
package com.pdfview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import app.pdf.PdfPageRenderer
import java.io.File

class PDFView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var file: File? = null
    private var decoder: PdfPageRenderer? = null
    private var imageWidth = 0
    private var imageHeight = 0
    private var minimumScaleType = 0
    private var hasBaseLayerTiles = true
    private var lastTouchY = 0f
    private var shown: Bitmap? = null
    private var shownRegion = Rect()

    fun fromFile(file: File): PDFView {
        this.file = file
        return this
    }

    fun fromFile(filePath: String): PDFView = fromFile(File(filePath))

    fun show() {
        val source = file ?: return
        decoder?.recycle()
        val renderer = PdfPageRenderer(this, source, SCALE)
        val size = renderer.getImageSize(context, Uri.fromFile(source))
        decoder = renderer
        imageWidth = size.x
        imageHeight = size.y
        scrollTo(0, 0)
        shown = null
        invalidate()
    }

    fun setMinimumScaleType(scaleType: Int) {
        // Stored and never read: the page strip always fits the view's width, where the library's
        // view takes this as its minimum scale type.
        minimumScaleType = scaleType
    }

    fun setHasBaseLayerTiles(hasBaseLayerTiles: Boolean) {
        this.hasBaseLayerTiles = hasBaseLayerTiles
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val renderer = decoder ?: return
        if (!renderer.isReady() || width == 0 || height == 0) return
        // Image pixels per view pixel; the decoder's sample size is the largest power of two below.
        val ratio = imageWidth.toFloat() / width
        var sampleSize = 1
        while (sampleSize * 2 <= ratio) sampleSize *= 2
        val top = (scrollY * ratio).toInt().coerceIn(0, imageHeight)
        val bottom = (top + height * ratio).toInt().coerceAtMost(imageHeight)
        if (bottom <= top) return
        val region = Rect(0, top, imageWidth, bottom)
        if (shown == null || region != shownRegion) {
            shown = renderer.decodeRegion(region, sampleSize)
            shownRegion = region
        }
        val target = Rect(0, scrollY, width, scrollY + ((bottom - top) / ratio).toInt())
        canvas.drawBitmap(shown!!, null, target, null)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastTouchY = event.y
            MotionEvent.ACTION_MOVE -> {
                val maxScroll = if (imageWidth == 0) 0 else
                    (imageHeight * width.toFloat() / imageWidth - height).toInt().coerceAtLeast(0)
                scrollTo(0, (scrollY + (lastTouchY - event.y)).toInt().coerceIn(0, maxScroll))
                lastTouchY = event.y
                invalidate()
            }
        }
        return true
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        decoder?.recycle()
        decoder = null
        shown = null
    }

    private companion object {
        const val SCALE = 8f
    }
}
