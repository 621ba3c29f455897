package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Chart marker built from a layout resource. It is drawn at getOffset from the highlighted point,
 * or at getOffsetRight when that would run past the chart's right edge, and is kept inside the
 * chart vertically.
 */
public class MarkerView extends RelativeLayout implements IMarker {
    private CombinedChart chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setChartView(CombinedChart chartView) {
        this.chartView = chartView;
    }

    /**
     * Subclasses fill in their views and then call this, which sizes the marker to its content.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /**
     * Offset of the marker's top-left corner from the point, in pixels.
     */
    public MPPointF getOffset() {
        return new MPPointF(0, 0);
    }

    /**
     * Offset used near the chart's right edge: by default the marker ends at the point.
     */
    public MPPointF getOffsetRight() {
        return new MPPointF(-getWidth(), 0);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        if (chartView != null && posX + offset.x + getWidth() > chartView.getWidth()) {
            offset = getOffsetRight();
        }
        float offsetX = posX + offset.x < 0 ? -posX : offset.x;
        float offsetY = offset.y;
        if (posY + offsetY < 0) {
            offsetY = -posY;
        } else if (chartView != null && posY + offsetY + getHeight() > chartView.getHeight()) {
            offsetY = chartView.getHeight() - posY - getHeight();
        }
        int saveId = canvas.save();
        canvas.translate(posX + offsetX, posY + offsetY);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
