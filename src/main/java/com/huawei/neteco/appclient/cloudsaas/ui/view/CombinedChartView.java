/*
 * Draws a bar chart that compares two series of values per label, coloured by how the primary peak
 * relates to the secondary peak. Callers first set data with setValues and setChartLabels, then
 * call prepareData, which finds the maximum, picks the bar colour and builds the bar data sets.
 * refreshChart wraps that bar data, sets up both axes and attaches a tooltip marker, and
 * configureChart sets the chart's fixed appearance. setType toggles which series prepareData
 * includes, so a toggle only shows after prepareData and refreshChart run again.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.ITLoadRate;
import com.huawei.neteco.appclient.cloudsaas.util.DecimalUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CombinedChartView extends LinearLayout {
    private Context context;

    /**
     * Series drawn with the computed barColor and value labels on top.
     */
    private List<Double> primaryValues;

    /**
     * Series drawn in primaryColor without value labels.
     */
    private List<Double> secondaryValues;

    private List<String> chartLabels;

    private CombinedData combinedData;

    private BarData barData;

    private ITLoadRate loadRate;

    /**
     * Largest visible value, used as the top of the Y axes; zero leaves the Y axes unconfigured.
     */
    private double maxValue;

    private int barColor;

    private final int primaryColor = getResources().getColor(R.color.pv_carbon_void);

    private TextView title;

    private CombinedChart chart;

    private boolean isPrimaryValueViewType = true;

    private boolean isSecondaryValueViewType = true;

    private boolean isPanalViewType = true;

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public CombinedChartView(Context context) {
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context 上下文
     * @param attrs   资源集
     */
    public CombinedChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context  上下文
     * @param attrs    资源集
     * @param defStyle 样式
     */
    public CombinedChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    /**
     * Splits the Y range into about six steps; for a max of 10 it gives 10/6 + 1 ≈ 2.67, for 12
     * exactly 2, and for 4 (below 6) 0.67.
     */
    private float computeGranularity(float max) {
        boolean shouldRoundUp = !(max < 6.0) && max % 6 != 0;
        return max / 6 + (shouldRoundUp ? 1 : 0);
    }

    private BarData buildBarData(List<BarEntry> entities, List<BarEntry> bar) {
        BarData data = new BarData();
        // With both series hidden the returned BarData is empty and gets no bar width.
        if (isPrimaryValueViewType || isSecondaryValueViewType) {
            // The secondary set is added first, so it comes before the primary set in the data.
            if (isSecondaryValueViewType && !bar.isEmpty()) {
                BarDataSet set0 = new BarDataSet(bar, "");
                set0.setAxisDependency(YAxis.AxisDependency.LEFT);
                set0.setColor(primaryColor);
                set0.setValueTextSize(10f);
                set0.setHighlightEnabled(true);
                set0.setDrawValues(false);
                data.addDataSet(set0);
            }
            if (isPrimaryValueViewType && !entities.isEmpty()) {
                BarDataSet set = new BarDataSet(entities, "");
                set.setAxisDependency(YAxis.AxisDependency.LEFT);
                set.setColor(barColor);
                set.setDrawValues(true);
                set.setHighlightEnabled(true);
                set.setValueTextSize(10f);
                data.addDataSet(set);
            }
            data.setBarWidth(getBarWith());
        }
        return data;
    }

    private float getBarWith() {
        // Up to six labels keep 0.40 wide bars; beyond that width shrinks with count, e.g. 12
        // labels give 2.4/12 = 0.2.
        if (chartLabels.size() <= 6) {
            return 0.40f;
        } else {
            return 2.4f / chartLabels.size();
        }
    }

    /**
     * Colour follows primary/secondary; with a zero secondary, or a ratio up to 0.6, honeycomb; up
     * to 0.8 milk; below 1 orange; 1 or more red. Example: 70 over 100 is 0.7, milk.
     */
    private int pickBarColor(double primary, double secondary) {
        if (DecimalUtils.compare(secondary, 0) == 0) {
            return getResources().getColor(R.color.pv_carbon_honeycomb);
        } else {
            double val = primary / secondary;
            if (val <= 0.6f) {
                return getResources().getColor(R.color.pv_carbon_honeycomb);
            } else if (val <= 0.8f) {
                return getResources().getColor(R.color.pv_carbon_milk);
            } else if (val < 1) {
                return getResources().getColor(R.color.pv_carbon_orange);
            } else {
                return getResources().getColor(R.color.pv_carbon_red);
            }
        }
    }

    private List<BarEntry> toBarEntries(List<Double> values, int index) {
        List<BarEntry> entities = new LinkedList<>();
        // Each value's x position is its list index, which lines it up with the label at the same
        // index.
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            entities.add(new BarEntry(i, (float) value));
        }
        return entities;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.net_check_num_chart, this);

        title = view.findViewById(R.id.net_analyse_title);
        chart = view.findViewById(R.id.net_analyse_combined_chart);
    }

    private void setupXAxis() {
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // X labels are looked up by bar index in chartLabels.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(chartLabels));

        xAxis.setAxisMinimum(combinedData.getXMin());
        // Half a slot is added past the last bar so it is not cut off at the right edge.
        xAxis.setAxisMaximum(DecimalUtils.addFloat(combinedData.getXMax(), 0.5f));
        xAxis.setLabelCount(chartLabels.size());
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Applied after the minimum above, so this -0.5 is the one in effect, giving half a slot
        // before the first bar.
        xAxis.setAxisMinimum(-0.5f);
        xAxis.setLabelRotationAngle(-60f);
        xAxis.setTextSize(8f);
    }

    private void setupYAxes() {
        // Nothing is visible or all values are zero, so the axes keep their defaults.
        if (this.maxValue == 0) {
            return;
        }
        AxisBase leftAxis = this.chart.getAxisLeft();
        AxisBase rightAxis = this.chart.getAxisRight();

        float yMax = getAxisYLeftMax();

        // Both axes share one range from zero to the largest visible value, so both series use one
        // scale.
        rightAxis.setAxisMaximum(yMax);
        leftAxis.setAxisMaximum(yMax);
        rightAxis.setAxisMinimum(0.0f);
        leftAxis.setAxisMinimum(0.0f);

        float gran = computeGranularity(yMax);
        rightAxis.setGranularity(gran);
        leftAxis.setGranularity(gran);

        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.enableGridDashedLine(10f, 10f, 0f);

        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
    }

    private float getAxisYLeftMax() {
        return getMaxValue();
    }

    private float getMaxValue() {
        return (float) maxValue;
    }

    private void hideRightAxis() {
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void setupMarker() {
        List<Object> markerDataList = new LinkedList<>();
        markerDataList.add(loadRate);
        markerDataList.add(primaryValues);
        markerDataList.add(secondaryValues);
        markerDataList.add(chartLabels);

        // The marker gets load rate, both series and labels in this fixed order.
        MarkerView markerView = new NewMarkerView(context, R.layout.net_chart_tooltip, markerDataList);
        markerView.setChartView(chart);
        chart.setMarker(markerView);
    }


    private void computeMax() {
        this.maxValue = 0;
        double yMax1 = 0;
        double yMax2 = 0;
        // A hidden or empty series counts as zero, e.g. primary [50, 80] and secondary [100, 120]
        // give max 120 and ratio 80/120 ≈ 0.67, so milk.
        if (!secondaryValues.isEmpty() && isSecondaryValueViewType) {
            yMax1 = Collections.max(secondaryValues);
        }
        if (!primaryValues.isEmpty() && isPrimaryValueViewType) {
            yMax2 = Collections.max(primaryValues);
        }
        this.maxValue = Math.max(yMax2, yMax1);
        this.barColor = pickBarColor(yMax2, yMax1);
    }

    public void refreshChart() {
        title.setText(getResources().getString(R.string.pv_devmgr_str492));

        // Built from barData, so prepareData must have run before this call.
        chart.clear();
        combinedData = new CombinedData();
        combinedData.setData(barData);

        // The axes are set up before setData; the right axis is configured with the left and then
        // turned off.
        setupXAxis();
        setupYAxes();

        //隐藏右侧Y轴
        hideRightAxis();

        chart.setData(combinedData);
        setupMarker();
    }

    public void configureChart() {
        chart.setDrawBorders(false);
        // 关闭图例
        Legend legend = chart.getLegend();
        legend.setEnabled(false);
        Description description = new Description();
        description.setText("");
        chart.setDescription(description);
        chart.setExtraBottomOffset(10f);

        // With touch off, the chart does not respond to taps or drags.
        chart.setTouchEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);

        chart.setHighlightPerTapEnabled(true);

        chart.setHighlightFullBarEnabled(true);

        // X-axis animation over 2000 milliseconds, run each time configureChart is called.
        chart.animateX(2000);

        this.invalidate();
    }

    public void prepareData() {
        // Must run before building entries so barColor is set when the primary data set takes its
        // colour.
        this.computeMax();

        List<BarEntry> barEntries1 = toBarEntries(primaryValues, 2);
        List<BarEntry> barEntries2 = toBarEntries(secondaryValues, 1);

        barData = buildBarData(barEntries1, barEntries2);
    }

    /**
     * 设置图标数值
     *
     * @param primaryValues   柱值
     * @param secondaryValues 柱值
     * @param loadRate        负载率
     */
    public void setValues(List<Double> primaryValues, List<Double> secondaryValues, ITLoadRate loadRate) {
        // The lists are kept by reference and read again by prepareData and the marker.
        this.primaryValues = primaryValues;
        this.secondaryValues = secondaryValues;
        this.loadRate = loadRate;
    }

    /**
     * 设置Label值
     *
     * @param chartLabels Label值
     */
    public void setChartLabels(List<String> chartLabels) {
        this.chartLabels = chartLabels;

    }

    /**
     * 设置样式
     *
     * @param type 样式类型
     */
    public void setType(int type) {
        // Each call flips one flag, so calling twice with the same type restores it; other values
        // change nothing.
        switch (type) {
            case 0:
                isPrimaryValueViewType = !isPrimaryValueViewType;
                break;
            case 1:
                isSecondaryValueViewType = !isSecondaryValueViewType;
                break;
            case 2:
                isPanalViewType = !isPanalViewType;
                break;
            default:
                break;
        }
    }
}
