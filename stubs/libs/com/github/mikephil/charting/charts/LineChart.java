/*
 * Stand-in for MPAndroidChart 1.x's LineChart (see BarLineChartBase and README): draws each data
 * set as a line through its values with a circle on each value, and the values above them when
 * asked to.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public class LineChart extends BarLineChartBase {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        linePaint.setStyle(Paint.Style.STROKE);
        for (LineDataSet set : data.getDataSets()) {
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getLineWidth() * density);
            Path path = new Path();
            boolean first = true;
            for (Entry entry : set.getYVals()) {
                float x = xPosition(content, entry.getXIndex());
                float y = yPosition(content, entry.getVal());
                if (first) {
                    path.moveTo(x, y);
                    first = false;
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, linePaint);
            circlePaint.setColor(set.getCircleColor());
            for (Entry entry : set.getYVals()) {
                float x = xPosition(content, entry.getXIndex());
                float y = yPosition(content, entry.getVal());
                canvas.drawCircle(x, y, set.getCircleSize() * density / 2f, circlePaint);
                if (drawYValues) {
                    String text = format(entry.getVal());
                    canvas.drawText(text, x - labelPaint.measureText(text) / 2f,
                            y - set.getCircleSize() * density, labelPaint);
                }
            }
        }
    }
}
