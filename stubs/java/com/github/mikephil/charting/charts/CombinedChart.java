// Stand-in for MPAndroidChart's CombinedChart (MPAndroidChart is not served by the package
// registries; see PLAN.md stand-in 5). Draws the bar data plainly on a Canvas: optional grid
// background, Y grid lines and labels, bars (all series of one x at the same place, later series
// on top), values above the bars, X labels (rotated as set), borders, description and legend.
// animateX reveals the bars from left to right. A tap (when touch and highlight-per-tap are on)
// highlights the bar under it and draws the marker there; a second tap on it clears it.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class CombinedChart extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";

    /**
     * Index of the bar data among the data objects of a CombinedData; it is the only one here.
     */
    private static final int BAR_DATA_INDEX = 0;

    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis();

    private final YAxis axisRight = new YAxis();

    private final Legend legend = new Legend();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final RectF plot = new RectF();

    private Description description = new Description();

    private CombinedData data;

    private IMarker marker;

    private Highlight highlight;

    private boolean drawBorders;

    private boolean touchEnabled = true;

    private boolean drawGridBackground;

    private boolean drawBarShadow;

    private boolean highlightPerTapEnabled = true;

    /**
     * A bar here is never stacked, so a highlight always covers the whole bar either way.
     */
    private boolean highlightFullBarEnabled;

    /**
     * In dp.
     */
    private float extraBottomOffset;

    /**
     * Share of the bars drawn, from left to right (animateX).
     */
    private float phaseX = 1f;

    /**
     * Ranges of the last drawing: x, left axis, right axis.
     */
    private float[] xRange;

    private float[] leftRange;

    private float[] rightRange;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(CombinedData data) {
        this.data = data;
        this.highlight = null;
        invalidate();
    }

    public void clear() {
        this.data = null;
        this.highlight = null;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setDrawBorders(boolean drawBorders) {
        this.drawBorders = drawBorders;
    }

    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
        this.drawGridBackground = drawGridBackground;
    }

    public void setDrawBarShadow(boolean drawBarShadow) {
        this.drawBarShadow = drawBarShadow;
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
        this.highlightPerTapEnabled = highlightPerTapEnabled;
    }

    public void setHighlightFullBarEnabled(boolean highlightFullBarEnabled) {
        this.highlightFullBarEnabled = highlightFullBarEnabled;
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(animation -> {
            phaseX = (float) animation.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private BarData barData() {
        return data == null ? null : data.getBarData();
    }

    private boolean hasEntries(BarData bars) {
        if (bars != null) {
            for (BarDataSet set : bars.getDataSets()) {
                if (!set.getEntries().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bars start at 0, so the automatic range always holds 0, with 10% room above the data.
     */
    private float[] yRange(YAxis axis, YAxis.AxisDependency dependency, BarData bars) {
        float min = 0f;
        float max = 0f;
        for (BarDataSet set : bars.getDataSets()) {
            if (set.getAxisDependency() != dependency) {
                continue;
            }
            for (BarEntry entry : set.getEntries()) {
                min = Math.min(min, entry.getY());
                max = Math.max(max, entry.getY());
            }
        }
        float space = (max - min) * 0.1f;
        return axis.range(min < 0 ? min - space : min, max + space);
    }

    private float toPixelX(float x) {
        return plot.left + (x - xRange[0]) / (xRange[1] - xRange[0]) * plot.width();
    }

    private float toPixelY(float y, float[] range) {
        return plot.bottom - (y - range[0]) / (range[1] - range[0]) * plot.height();
    }

    private float[] rangeOf(BarDataSet set) {
        return set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? rightRange : leftRange;
    }

    private float maxLabelWidth(AxisBase axis, float[] values) {
        float width = 0f;
        for (float value : values) {
            width = Math.max(width, paint.measureText(axis.getFormattedLabel(value)));
        }
        return width;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData bars = barData();
        if (!hasEntries(bars)) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float halfBar = bars.getBarWidth() / 2f;
        xRange = xAxis.range(data.getXMin() - halfBar, data.getXMax() + halfBar);
        leftRange = yRange(axisLeft, YAxis.AxisDependency.LEFT, bars);
        rightRange = yRange(axisRight, YAxis.AxisDependency.RIGHT, bars);
        float[] leftLabels = axisLeft.computeLabelValues(leftRange[0], leftRange[1]);
        float[] rightLabels = axisRight.computeLabelValues(rightRange[0], rightRange[1]);
        float[] xLabels = xAxis.computeLabelValues(xRange[0], xRange[1]);

        layoutPlot(leftLabels, rightLabels, xLabels);
        if (drawGridBackground) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(plot, paint);
        }
        drawYAxis(canvas, axisLeft, leftRange, leftLabels, true);
        drawYAxis(canvas, axisRight, rightRange, rightLabels, false);
        drawXAxis(canvas, xLabels);
        drawBars(canvas, bars);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(dp(1));
            canvas.drawRect(plot, paint);
        }
        drawDescriptionAndLegend(canvas, bars);
        drawHighlight(canvas, bars);
    }

    /**
     * Leaves room around the plot for the labels that are drawn, the legend and the extra bottom
     * offset.
     */
    private void layoutPlot(float[] leftLabels, float[] rightLabels, float[] xLabels) {
        float left = dp(10);
        float right = dp(10);
        if (axisLeft.isEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            left = Math.max(left, maxLabelWidth(axisLeft, leftLabels) + dp(10));
        }
        if (axisRight.isEnabled()) {
            paint.setTextSize(dp(axisRight.getTextSize()));
            right = Math.max(right, maxLabelWidth(axisRight, rightLabels) + dp(10));
        }
        float xLabelHeight = 0f;
        if (xAxis.isEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            double angle = Math.toRadians(xAxis.getLabelRotationAngle());
            xLabelHeight = (float) (maxLabelWidth(xAxis, xLabels) * Math.abs(Math.sin(angle))
                    + paint.getTextSize() * Math.abs(Math.cos(angle))) + dp(5);
        }
        float top = dp(10);
        float bottom = dp(10) + dp(extraBottomOffset);
        if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
            bottom += xLabelHeight;
        } else {
            top += xLabelHeight;
        }
        if (legend.isEnabled()) {
            bottom += dp(12);
        }
        plot.set(left, top, Math.max(left + 1, getWidth() - right), Math.max(top + 1, getHeight() - bottom));
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, float[] labels, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        paint.setStrokeWidth(dp(0.5f));
        paint.setStyle(Paint.Style.STROKE);
        if (axis.isDrawGridLinesEnabled()) {
            paint.setColor(Color.GRAY);
            paint.setPathEffect(axis.getGridDashPathEffect());
            for (float value : labels) {
                float y = toPixelY(value, range);
                canvas.drawLine(plot.left, y, plot.right, y, paint);
            }
            paint.setPathEffect(null);
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float x = leftSide ? plot.left : plot.right;
            canvas.drawLine(x, plot.top, x, plot.bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(axis.getTextSize()));
        paint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float x = leftSide ? plot.left - dp(5) : plot.right + dp(5);
        for (float value : labels) {
            canvas.drawText(axis.getFormattedLabel(value), x, toPixelY(value, range) + paint.getTextSize() / 3f, paint);
        }
    }

    private void drawXAxis(Canvas canvas, float[] labels) {
        if (!xAxis.isEnabled()) {
            return;
        }
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? plot.bottom : plot.top;
        paint.setStrokeWidth(dp(0.5f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        if (xAxis.isDrawGridLinesEnabled()) {
            paint.setPathEffect(xAxis.getGridDashPathEffect());
            for (float value : labels) {
                float x = toPixelX(value);
                canvas.drawLine(x, plot.top, x, plot.bottom, paint);
            }
            paint.setPathEffect(null);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(plot.left, edge, plot.right, edge, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(xAxis.getTextSize()));
        float angle = xAxis.getLabelRotationAngle();
        paint.setTextAlign(angle < 0 ? Paint.Align.RIGHT : angle > 0 ? Paint.Align.LEFT : Paint.Align.CENTER);
        float y = bottom ? edge + dp(5) + paint.getTextSize() * 0.8f : edge - dp(5);
        for (float value : labels) {
            String label = xAxis.getFormattedLabel(value);
            float x = toPixelX(value);
            if (xAxis.isAvoidFirstLastClippingEnabled() && angle == 0) {
                float half = paint.measureText(label) / 2f;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            canvas.save();
            canvas.rotate(angle, x, y);
            canvas.drawText(label, x, y, paint);
            canvas.restore();
        }
    }

    private void drawBars(Canvas canvas, BarData bars) {
        float halfBar = bars.getBarWidth() / 2f;
        canvas.save();
        canvas.clipRect(plot);
        for (BarDataSet set : bars.getDataSets()) {
            float[] range = rangeOf(set);
            List<BarEntry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = entries.get(i);
                float left = toPixelX(entry.getX() - halfBar);
                float right = toPixelX(entry.getX() + halfBar);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(left, plot.top, right, plot.bottom, paint);
                }
                float zero = toPixelY(Math.max(range[0], Math.min(range[1], 0f)), range);
                float top = toPixelY(entry.getY(), range);
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(zero, top), right, Math.max(zero, top), paint);
            }
        }
        canvas.restore();
        // Values are drawn over all bars and may stand above the plot.
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarDataSet set : bars.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            float[] range = rangeOf(set);
            paint.setTextSize(dp(set.getValueTextSize()));
            List<BarEntry> entries = set.getEntries();
            int shown = (int) Math.ceil(entries.size() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = entries.get(i);
                float zero = toPixelY(Math.max(range[0], Math.min(range[1], 0f)), range);
                float top = Math.max(paint.getTextSize(), Math.min(zero, toPixelY(entry.getY(), range)) - dp(2));
                canvas.drawText(formatValue(entry.getY()), toPixelX(entry.getX()), top, paint);
            }
        }
    }

    private void drawDescriptionAndLegend(Canvas canvas, BarData bars) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(dp(8));
        String text = description == null ? null : description.getText();
        if (text != null && !text.isEmpty()) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(text, plot.right - dp(5), plot.bottom - dp(5), paint);
        }
        if (!legend.isEnabled()) {
            return;
        }
        paint.setTextAlign(Paint.Align.LEFT);
        float x = plot.left;
        float y = getHeight() - dp(4);
        for (BarDataSet set : bars.getDataSets()) {
            paint.setColor(set.getColor());
            canvas.drawRect(x, y - dp(8), x + dp(8), y, paint);
            x += dp(12);
            String label = set.getLabel() == null ? "" : set.getLabel();
            paint.setColor(Color.BLACK);
            canvas.drawText(label, x, y, paint);
            x += paint.measureText(label) + dp(12);
        }
    }

    private void drawHighlight(Canvas canvas, BarData bars) {
        if (highlight == null || highlight.getDataSetIndex() >= bars.getDataSets().size()) {
            return;
        }
        BarDataSet set = bars.getDataSets().get(highlight.getDataSetIndex());
        BarEntry entry = entryAt(set, highlight.getX());
        if (entry == null) {
            return;
        }
        float[] range = rangeOf(set);
        float halfBar = bars.getBarWidth() / 2f;
        float left = toPixelX(entry.getX() - halfBar);
        float right = toPixelX(entry.getX() + halfBar);
        float zero = toPixelY(Math.max(range[0], Math.min(range[1], 0f)), range);
        float top = toPixelY(entry.getY(), range);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(120, 0, 0, 0));
        canvas.drawRect(left, Math.min(zero, top), right, Math.max(zero, top), paint);
        if (marker != null) {
            marker.refreshContent(entry, highlight);
            marker.draw(canvas, (left + right) / 2f, top);
        }
    }

    private static BarEntry entryAt(BarDataSet set, float x) {
        for (BarEntry entry : set.getEntries()) {
            if (entry.getX() == x) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || xRange == null || !hasEntries(barData())) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (highlightPerTapEnabled) {
                highlightAt(event.getX(), event.getY());
            }
            performClick();
        }
        return true;
    }

    /**
     * Among the bars under px, the one whose top is nearest to py; tapping the highlighted bar
     * again, or where there is no bar, clears the highlight.
     */
    private void highlightAt(float px, float py) {
        BarData bars = barData();
        float halfBar = bars.getBarWidth() / 2f;
        float x = xRange[0] + (px - plot.left) / plot.width() * (xRange[1] - xRange[0]);
        Highlight found = null;
        float best = Float.MAX_VALUE;
        List<BarDataSet> sets = bars.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            if (!set.isHighlightEnabled()) {
                continue;
            }
            for (BarEntry entry : set.getEntries()) {
                if (Math.abs(entry.getX() - x) > halfBar) {
                    continue;
                }
                float distance = Math.abs(toPixelY(entry.getY(), rangeOf(set)) - py);
                if (distance < best) {
                    best = distance;
                    found = new Highlight(entry.getX(), i, BAR_DATA_INDEX);
                }
            }
        }
        boolean same = found != null && highlight != null && highlight.getX() == found.getX()
                && highlight.getDataSetIndex() == found.getDataSetIndex();
        highlight = same ? null : found;
        invalidate();
    }

    /**
     * Value texts: whole numbers without decimals, others with one.
     */
    private static String formatValue(float value) {
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }
}
