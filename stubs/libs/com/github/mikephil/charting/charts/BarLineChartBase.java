/*
 * Stand-in for MPAndroidChart 1.x (com.github.mikephil.charting), which no registry serves (see
 * README): the chart base with the setters the app calls. It draws the grid, the chosen borders,
 * the x and y labels, the legend and the description on a Canvas; subclasses draw the values.
 * Touch, drag and zoom settings are kept but the chart doesn't zoom.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;

import java.util.ArrayList;

public abstract class BarLineChartBase extends View {
    public enum BorderPosition {
        LEFT, RIGHT, TOP, BOTTOM
    }

    protected LineData data;
    protected boolean startAtZero = true;
    protected boolean drawYValues = true;
    protected boolean drawBorder = true;
    protected BorderPosition[] borderPositions = {BorderPosition.BOTTOM};
    protected String description = "Description.";
    protected String noDataTextDescription;
    protected boolean drawVerticalGrid = true;
    protected boolean drawHorizontalGrid = true;
    protected boolean drawGridBackground = true;
    protected boolean touchEnabled = true;
    protected boolean dragEnabled = true;
    protected boolean scaleEnabled = true;
    protected boolean pinchZoom = false;
    protected boolean drawLegend = true;
    protected float phaseX = 1f;

    private final XLabels xLabels = new XLabels();
    private final Legend legend = new Legend();
    protected final float density;
    protected final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint gridBackgroundPaint = new Paint();
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStrokeWidth(density);
        gridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(10f * density);
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public void setDrawYValues(boolean enabled) {
        drawYValues = enabled;
    }

    public void setDrawBorder(boolean enabled) {
        drawBorder = enabled;
    }

    public void setBorderPositions(BorderPosition[] positions) {
        borderPositions = positions;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String text) {
        noDataTextDescription = text;
    }

    public void setDrawVerticalGrid(boolean enabled) {
        drawVerticalGrid = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setGridWidth(float width) {
        gridPaint.setStrokeWidth(width * density);
    }

    /**
     * This is only stored and nothing handles touch, so a tapped value is never highlighted as it
     * is in the library.
     */
    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawLegend(boolean enabled) {
        drawLegend = enabled;
    }

    public XLabels getXLabels() {
        return xLabels;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Reveals the values from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (Float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected float yMin() {
        return startAtZero ? Math.min(0f, data.getYMin()) : data.getYMin();
    }

    protected float yMax() {
        float max = data.getYMax();
        return max <= yMin() ? yMin() + 1f : max;
    }

    /** The x position of an x index inside the content area. */
    protected float xPosition(RectF content, int xIndex) {
        int count = data.getXVals().size();
        return count <= 1 ? content.left : content.left + content.width() * xIndex / (count - 1);
    }

    protected float yPosition(RectF content, float value) {
        return content.bottom - content.height() * (value - yMin()) / (yMax() - yMin());
    }

    protected abstract void drawData(Canvas canvas, RectF content);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textHeight = labelPaint.getTextSize();
        if (data == null || data.getEntryCount() == 0) {
            float y = getHeight() / 2f;
            // The messages start 10dp from the left edge in the black label paint, where the
            // library centers them horizontally.
            canvas.drawText("No chart data available.", 10f * density, y, labelPaint);
            if (noDataTextDescription != null) {
                canvas.drawText(noDataTextDescription, 10f * density, y + textHeight * 1.5f, labelPaint);
            }
            return;
        }
        boolean legendBelow = drawLegend && legend.getPosition() != Legend.LegendPosition.NONE;
        float labelWidth = labelPaint.measureText(format(yMax())) + 8f * density;
        XLabels.XLabelPosition xPosition = xLabels.getPosition();
        boolean labelsTop = xPosition != XLabels.XLabelPosition.BOTTOM;
        boolean labelsBottom = xPosition != XLabels.XLabelPosition.TOP;
        RectF content = new RectF(
                getPaddingLeft() + labelWidth,
                getPaddingTop() + textHeight * (labelsTop ? 2f : 1f),
                getWidth() - getPaddingRight() - 10f * density,
                getHeight() - getPaddingBottom() - textHeight * ((labelsBottom ? 2f : 0.5f) + (legendBelow ? 2f : 0f)));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        if (drawGridBackground) {
            canvas.drawRect(content, gridBackgroundPaint);
        }
        drawGridAndYLabels(canvas, content, labelWidth);
        drawXLabels(canvas, content, labelsTop, labelsBottom);
        if (drawBorder && borderPositions != null) {
            for (BorderPosition position : borderPositions) {
                switch (position) {
                    case LEFT: canvas.drawLine(content.left, content.top, content.left, content.bottom, borderPaint); break;
                    case RIGHT: canvas.drawLine(content.right, content.top, content.right, content.bottom, borderPaint); break;
                    case TOP: canvas.drawLine(content.left, content.top, content.right, content.top, borderPaint); break;
                    case BOTTOM: canvas.drawLine(content.left, content.bottom, content.right, content.bottom, borderPaint); break;
                }
            }
        }
        canvas.save();
        canvas.clipRect(content.left, 0, content.left + (content.width() + density) * phaseX, getHeight());
        drawData(canvas, content);
        canvas.restore();
        if (legendBelow) {
            drawLegend(canvas, getHeight() - getPaddingBottom() - textHeight * 0.5f);
        }
        if (description != null && !description.isEmpty()) {
            canvas.drawText(description, getWidth() - getPaddingRight() - labelPaint.measureText(description) - 4f * density,
                    getHeight() - getPaddingBottom() - 4f * density, labelPaint);
        }
    }

    private void drawGridAndYLabels(Canvas canvas, RectF content, float labelWidth) {
        // There are five equal steps from yMin to yMax with no rounding, where the library rounds
        // the y-label interval to a round number.
        int steps = 5;
        for (int i = 0; i <= steps; i++) {
            float value = yMin() + (yMax() - yMin()) * i / steps;
            float y = yPosition(content, value);
            if (drawHorizontalGrid) {
                canvas.drawLine(content.left, y, content.right, y, gridPaint);
            }
            canvas.drawText(format(value), content.left - labelWidth + 2f * density, y + labelPaint.getTextSize() / 3f, labelPaint);
        }
    }

    private void drawXLabels(Canvas canvas, RectF content, boolean top, boolean bottom) {
        ArrayList<String> labels = data.getXVals();
        float maxLabelWidth = 0f;
        for (String label : labels) {
            maxLabelWidth = Math.max(maxLabelWidth, labelPaint.measureText(label));
        }
        int step = 1;
        if (xLabels.isAdjustXLabelsEnabled() && labels.size() > 1) {
            float slot = content.width() / (labels.size() - 1);
            while (slot * step < maxLabelWidth + 4f * density) {
                step *= 2;
            }
        }
        for (int i = 0; i < labels.size(); i += step) {
            float x = xPosition(content, i);
            if (drawVerticalGrid) {
                canvas.drawLine(x, content.top, x, content.bottom, gridPaint);
            }
            float textX = x - labelPaint.measureText(labels.get(i)) / 2f;
            if (bottom) {
                canvas.drawText(labels.get(i), textX, content.bottom + labelPaint.getTextSize() * 1.3f, labelPaint);
            }
            if (top) {
                canvas.drawText(labels.get(i), textX, content.top - labelPaint.getTextSize() * 0.5f, labelPaint);
            }
        }
    }

    private void drawLegend(Canvas canvas, float baseline) {
        Paint formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float size = labelPaint.getTextSize();
        float total = 0f;
        for (LineDataSet set : data.getDataSets()) {
            total += size * 1.5f + labelPaint.measureText(set.getLabel()) + size;
        }
        float x = getPaddingLeft() + 4f * density;
        // RIGHT_OF_CHART falls through to the left start below the chart, with space still kept
        // below, where the library draws that legend beside the chart.
        if (legend.getPosition() == Legend.LegendPosition.BELOW_CHART_RIGHT) {
            x = getWidth() - getPaddingRight() - total;
        } else if (legend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER) {
            x = (getWidth() - total) / 2f;
        }
        for (LineDataSet set : data.getDataSets()) {
            formPaint.setColor(set.getColor());
            canvas.drawRect(x, baseline - size, x + size, baseline, formPaint);
            x += size * 1.5f;
            canvas.drawText(set.getLabel(), x, baseline, labelPaint);
            x += labelPaint.measureText(set.getLabel()) + size;
        }
    }

    protected static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
