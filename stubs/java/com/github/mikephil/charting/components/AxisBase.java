// Stand-in for MPAndroidChart's AxisBase (MPAndroidChart is not served by the package registries;
// see PLAN.md stand-in 5). The settings of one axis: range (fixed or taken from the data), label
// count and step, lines, text size and label formatter. range() and computeLabelValues() work out
// what the chart draws.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public class AxisBase {
    private boolean enabled = true;

    private boolean customAxisMin;

    private boolean customAxisMax;

    private float axisMinimum;

    private float axisMaximum;

    private int labelCount = 6;

    private boolean drawAxisLine = true;

    private boolean drawGridLines = true;

    private float textSize = 10f;

    private boolean granularityEnabled;

    private float granularity = 1f;

    private DashPathEffect gridDashPathEffect;

    private IndexAxisValueFormatter valueFormatter;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /**
     * The drawn range: the values set, or else dataMin and dataMax. An empty range is widened by 1
     * so that it can be scaled.
     */
    public float[] range(float dataMin, float dataMax) {
        float min = customAxisMin ? axisMinimum : dataMin;
        float max = customAxisMax ? axisMaximum : dataMax;
        if (max <= min) {
            if (customAxisMax && !customAxisMin) {
                min = max - 1;
            } else {
                max = min + 1;
            }
        }
        return new float[] {min, max};
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = Math.max(2, Math.min(25, labelCount));
    }

    /**
     * The label positions over [min, max], as the real library picks them: the range split into
     * labelCount parts, rounded to one significant digit (6 to 9 become 10), never below the
     * granularity when one is set, and the multiples of that step inside the range.
     */
    public float[] computeLabelValues(float min, float max) {
        double interval = roundToNextSignificant((max - min) / labelCount);
        if (granularityEnabled && interval < granularity) {
            interval = granularity;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        if ((int) (interval / magnitude) > 5) {
            interval = Math.floor(10 * magnitude);
        }
        if (!(interval > 0) || Double.isInfinite(interval)) {
            return new float[] {min, max};
        }
        double first = Math.ceil(min / interval) * interval;
        double last = Math.nextUp(Math.floor(max / interval) * interval);
        int count = 0;
        for (double v = first; v <= last; v += interval) {
            count++;
        }
        float[] values = new float[count];
        double v = first;
        for (int i = 0; i < count; i++, v += interval) {
            values[i] = (float) v;
        }
        return values;
    }

    private static double roundToNextSignificant(double number) {
        if (number == 0 || Double.isNaN(number) || Double.isInfinite(number)) {
            return 0;
        }
        double digits = Math.ceil(Math.log10(Math.abs(number)));
        double magnitude = Math.pow(10, 1 - (int) digits);
        return Math.round(number * magnitude) / magnitude;
    }

    public void setDrawAxisLine(boolean drawAxisLine) {
        this.drawAxisLine = drawAxisLine;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    /**
     * In dp, clamped to 6..24 as in the real library.
     */
    public void setTextSize(float size) {
        textSize = Math.max(6f, Math.min(24f, size));
    }

    public float getTextSize() {
        return textSize;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    /**
     * Grid lines drawn dashed: lineLength on, spaceLength off, starting at phase (all in pixels).
     */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return gridDashPathEffect;
    }

    public void setValueFormatter(IndexAxisValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /**
     * The label of value: from the formatter when one is set, else the number with one decimal
     * unless it is whole.
     */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value);
        }
        if (value == Math.rint(value)) {
            return String.valueOf((long) value);
        }
        return String.format(java.util.Locale.ROOT, "%.1f", value);
    }
}
