/*
 * Shows a PDF as one tall image for a tiled region decoder, stacking pages vertically at the first
 * page's scaled size and drawing each page a region overlaps into one bitmap. getImageSize opens
 * the file and renderer, so it must run before decodeRegion or recycle; recycle closes both and
 * zeroes the page size, which turns isReady false.
 */
package app.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.image.RegionDecoder
import com.pdfview.PDFView
import java.io.File
import kotlin.math.ceil
import kotlin.math.floor

class PdfPageRenderer(
    private val view: PDFView,
    private val file: File,
    private val scale: Float,
    private val backgroundColor: Int = Color.WHITE
) : RegionDecoder {

    private lateinit var descriptor: ParcelFileDescriptor
    private lateinit var renderer: PdfRenderer

    private var pageWidth = 0
    private var pageHeight = 0

    override fun recycle() {
        renderer.close()
        descriptor.close()
        pageWidth = 0
        pageHeight = 0
    }

    override fun getImageSize(context: Context, uri: Uri): Point {
        descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        renderer = PdfRenderer(descriptor)

        val firstPage = renderer.openPage(0)
        pageWidth = (firstPage.width * scale).toInt()
        pageHeight = (firstPage.height * scale).toInt()

        if (renderer.pageCount > 15) {
            view.setHasBaseLayerTiles(false)
        } else if (renderer.pageCount == 1) {
            view.setMinimumScaleType(1)
        }

        firstPage.close()

        // Height is the page count times the first page's height, so every page gets an equal slot
        // whatever its own size.
        return Point(pageWidth, pageHeight * renderer.pageCount)
    }

    override fun decodeRegion(rect: Rect, sampleSize: Int): Bitmap {
        val top = rect.top
        val bottom = rect.bottom

        // Example: pageHeight 1000 and rect 1500..2500 give startPage 1 and endPage ceil(2.5) - 1
        // = 2, so pages 1 and 2 are drawn.
        val startPage = floor(top / pageHeight.toDouble()).toInt()
        val endPage = ceil(bottom / pageHeight.toDouble()).toInt() - 1

        val bitmap = Bitmap.createBitmap(
            rect.width() / sampleSize,
            rect.height() / sampleSize,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        for (i in startPage..endPage) {
            // PdfRenderer allows only one open page at a time, so concurrent decodeRegion calls
            // are serialised on the renderer.
            synchronized(renderer) {
                val page = renderer.openPage(i)
                val matrix = Matrix()
                matrix.setScale(scale / sampleSize, scale / sampleSize)
                // Moves the rect's top-left corner to the bitmap origin and each later page down
                // one page height; in the example at sample size 1, page 1 starts at y -500 and
                // page 2 at y 500.
                matrix.postTranslate(
                    (-rect.left / sampleSize).toFloat(),
                    -((top - pageHeight * startPage) / sampleSize).toFloat() + pageHeight / sampleSize.toFloat() * (i - startPage)
                )
                page.render(bitmap, null, matrix, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                page.close()
            }
        }
        return bitmap
    }

    override fun isReady(): Boolean {
        return pageWidth > 0 && pageHeight > 0
    }

}
