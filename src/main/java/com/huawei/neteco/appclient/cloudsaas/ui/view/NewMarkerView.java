/*
 * Fills a chart marker popup with the highlighted point's name, an overall load rate and two
 * per-point values, then places it above the touched point. The data comes from a positional list
 * given at construction: slot 0 holds an ITLoadRate object, and slots 1, 2 and 3 hold lists read
 * at the highlight's data index. initViews runs once in the constructor, before refreshContent
 * writes to the text views on each redraw.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.ITLoadRate;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class NewMarkerView extends MarkerView {

    private TextView nameValueView;
    private TextView nameLabelView;
    private TextView loadRateValueView;
    private TextView loadRateLabelView;
    private TextView firstValueView;
    private TextView firstLabelView;
    private TextView secondValueView;
    private List<Object> dataLists;
    private Context context;

    public NewMarkerView(Context context, int layoutResource, List<Object> entities) {
        super(context, layoutResource);
        this.dataLists = entities;
        this.context = context;
        initViews();
    }

    private String formatRate(String rate) {
        String res = "0.0%";
        // Null, empty or non-numeric text, including negative or exponent forms, falls back to
        // "0.0%". The pattern only accepts unsigned digits with an optional decimal part.
        if (StringUtils.isNullOrEmpty(rate) || !rate.matches("([0-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])")) {
            return res;
        }
        double doubleValue = Double.parseDouble(rate);
        //四舍五入方式
        BigDecimal decimal = new BigDecimal(doubleValue);
        // Rounds half up to one decimal, so "12.36" gives 12.4 and "7" gives 7.0. The BigDecimal
        // is built from the double, so it carries the double's binary value, not the original
        // text.
        BigDecimal roundDecimal = decimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return roundDecimal.toString();
    }

    private void initViews() {
        nameValueView = findViewById(R.id.devName);
        nameLabelView = findViewById(R.id.devNameLabel);
        loadRateValueView = findViewById(R.id.loadRate);
        loadRateLabelView = findViewById(R.id.loadRateLabel);
        firstValueView = findViewById(R.id.aLoad);
        firstLabelView = findViewById(R.id.aLoadLabel);
        secondValueView = findViewById(R.id.allActivePower);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (label text)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // One data index picks the name, first value and second value from the lists in slots 3, 2
        // and 1. Each list must have an entry for every index the chart can highlight, while the
        // slot 0 load rate is the same for every point.
        int index = highlight.getDataIndex();
        // 更新设备名称
        List<?> devNameList = (List<?>) dataLists.get(3);
        nameValueView.setText((CharSequence) devNameList.get(index));
        nameLabelView.setText(context.getString(R.string.devName_residencyUtilizationRate) + ":");
        // 更新入住率
        ITLoadRate loadRateData = (ITLoadRate) dataLists.get(0);
        loadRateValueView.setText(formatRate(loadRateData.getTotalCabinetLoadRate()));
        loadRateLabelView.setText(context.getString(R.string.resident_rate) + ":");
        // 更新A相负载率
        List<?> aLoadList = (List<?>) dataLists.get(2);
        firstValueView.setText(String.valueOf(aLoadList.get(index)));
        firstLabelView.setText(context.getString(R.string.LANGUAGE_A) + ":");
        List<?> allActivePowerValues = (List<?>) dataLists.get(1);
        secondValueView.setText(String.valueOf(allActivePowerValues.get(index)));
        // this will perform necessary layout operations, e.g. selecting wrap position
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Moves the marker up by its full height so its bottom-left corner sits on the point.
        return new MPPointF(0, -getHeight());
    }

    @Override
    public MPPointF getOffsetRight() {
        // Moves left by the full width and up by the full height, which puts the bottom-right
        // corner on the point.
        return new MPPointF(-getWidth(), -getHeight());
    }
}
