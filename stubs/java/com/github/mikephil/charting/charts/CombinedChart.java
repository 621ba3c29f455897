// Stand-in for MPAndroidChart's CombinedChart (MPAndroidChart is not served by the package
// registries; see PLAN.md stand-in 5). Takes the settings the app makes and draws the bar data
// plainly: each entry a bar in its data set's colour, scaled to the left axis maximum when one is
// set, else to the highest bar.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends View {
    private final XAxis xAxis = new XAxis();

    private final YAxis axisLeft = new YAxis();

    private final YAxis axisRight = new YAxis();

    private final Legend legend = new Legend();

    private final Paint paint = new Paint();

    private CombinedData data;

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
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public void setDescription(Description description) {
    }

    public void setMarker(IMarker marker) {
    }

    public void setDrawBorders(boolean drawBorders) {
    }

    public void setExtraBottomOffset(float offset) {
    }

    public void setTouchEnabled(boolean touchEnabled) {
    }

    public void setDrawGridBackground(boolean drawGridBackground) {
    }

    public void setDrawBarShadow(boolean drawBarShadow) {
    }

    public void setHighlightPerTapEnabled(boolean highlightPerTapEnabled) {
    }

    public void setHighlightFullBarEnabled(boolean highlightFullBarEnabled) {
    }

    /**
     * Does nothing, so the bars appear at once; MPAndroidChart reveals them left to right over the
     * given milliseconds.
     */
    public void animateX(int durationMillis) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        BarData bars = data == null ? null : data.getBarData();
        if (bars == null) {
            // Without bar data this draws nothing, where MPAndroidChart shows its no-data text.
            return;
        }
        float xMin = data.getXMin();
        float slots = data.getXMax() - xMin + 1;
        float max = axisLeft.getAxisMaximum();
        for (BarDataSet set : bars.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                // A set left-axis maximum is only a floor here: a taller bar raises max, where
                // MPAndroidChart keeps the set top and cuts the bar off.
                max = Math.max(max, entry.getY());
            }
        }
        if (!(slots > 0) || max <= 0) {
            return;
        }
        float slot = getWidth() / slots;
        float halfBar = slot * bars.getBarWidth() / 2f;
        for (BarDataSet set : bars.getDataSets()) {
            paint.setColor(set.getColor());
            for (BarEntry entry : set.getEntries()) {
                float centre = (entry.getX() - xMin + 0.5f) * slot;
                // Negative values are drawn flat at the bottom, where MPAndroidChart draws them
                // below the zero line.
                float top = getHeight() * (1 - Math.max(0f, entry.getY()) / max);
                canvas.drawRect(centre - halfBar, top, centre + halfBar, getHeight(), paint);
            }
        }
    }
}
