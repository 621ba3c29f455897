/*
 * Shows three KPI values from a map of string lists, each in its own container, using either a
 * compact or a full layout. The layout is chosen once in the constructor from the styleable
 * boolean read into compactMode. That flag also decides whether three extra value views are looked
 * up and resized. setElectricData is the only data entry point: it fills and shows the values only
 * when all three keys carry a non-empty first entry, and otherwise hides all three containers.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.util.LanguageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.List;
import java.util.Map;

public class SaasDeviceKPIBatteryTableView extends LinearLayout {
    /**
     * Fixed at construction; later code relies on it to know whether the extra value views exist.
     */
    private final boolean compactMode;

    public SaasDeviceKPIBatteryTableView(Context context) {
        this(context, null);
    }

    public SaasDeviceKPIBatteryTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaasDeviceKPIBatteryTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SaasDeviceKPIBatteryTableView);
        // Reads the first attribute of the SaasDeviceKPIBatteryTableView styleable, defaulting to
        // false when it is absent.
        compactMode = array.getBoolean(0, false);
        array.recycle();

        if (compactMode) {
            LayoutInflater.from(context).inflate(2131558626, this);
        } else {
            LayoutInflater.from(context).inflate(2131558627, this);
        }
        initViews(context);
    }

    private LinearLayout thirdContainer;

    private LinearLayout secondContainer;

    private LinearLayout firstContainer;

    private TextView thirdValueView;

    private TextView secondValueView;

    private TextView firstValueView;

    /**
     * Bound only in full mode and left null in compact mode; this class only sets their text size
     * and never their text.
     */
    private TextView extraValueView1;
    private TextView extraValueView2;
    private TextView extraValueView3;

    private void initViews(Context context) {
        if (!compactMode) {
            extraValueView1 = this.findViewById(R.id.extra_value_view_1);
            extraValueView2 = this.findViewById(R.id.extra_value_view_2);
            extraValueView3 = this.findViewById(R.id.extra_value_view_3);
        }

        // Mapping: firstValueView shows ups200190023, secondValueView shows ups200190031, and
        // thirdValueView shows ups200190024 in setElectricData.
        firstValueView = this.findViewById(R.id.evt_1_value_view);
        thirdValueView = this.findViewById(R.id.evt_2_value_view);
        secondValueView = this.findViewById(R.id.dissipation_temp_value_view);

        thirdContainer = this.findViewById(R.id.evt_2_container);
        secondContainer = this.findViewById(R.id.dissipation_temp_container);
        firstContainer = this.findViewById(R.id.evt_1_container);

        // Must follow the lookups above, because updateTextSize reads the fields they set.
        this.updateTextSize();
    }

    private boolean isListEmpty(List<String> list) {
        return list == null || list.isEmpty();
    }

    private void hideAllContainers() {
        firstContainer.setVisibility(View.GONE);
        secondContainer.setVisibility(View.GONE);
        thirdContainer.setVisibility(View.GONE);
    }

    /**
     * Reads only the first entry, so the caller must pass a non-null, non-empty list. An empty
     * first entry is written as "N/A".
     */
    private void setValueText(TextView viewToSet, List<String> valueList) {
        if (!StringUtils.isNullOrEmpty(valueList.get(0))) {
            viewToSet.setText(valueList.get(0));
        } else {
            viewToSet.setText("N/A");
        }
    }

    private void updateTextSize() {
        // The early return is required: in compact mode the extra value views were never bound,
        // and resizing them would dereference null.
        if (compactMode) return;
        // When LanguageUtil.isChinaLocale returns 0, all six value views use text size 5; for any
        // other return value they use 7.
        if (LanguageUtil.isChinaLocale() == 0) {
            firstValueView.setTextSize(5);
            thirdValueView.setTextSize(5);
            secondValueView.setTextSize(5);
            extraValueView1.setTextSize(5);
            extraValueView2.setTextSize(5);
            extraValueView3.setTextSize(5);
        } else {
            firstValueView.setTextSize(7);
            thirdValueView.setTextSize(7);
            secondValueView.setTextSize(7);
            extraValueView1.setTextSize(7);
            extraValueView2.setTextSize(7);
            extraValueView3.setTextSize(7);
        }
    }

    /**
     * All-or-nothing. If the map, any of the three lists, or any first entry is missing or empty,
     * all three containers are hidden, even when the other two values are present.
     */
    public void setElectricData(Map<String, List<String>> kpiData) {
        if (kpiData == null || kpiData.isEmpty()) {
            hideAllContainers();
            return;
        }
        if (isListEmpty(kpiData.get("ups200190023")) ||
                isListEmpty(kpiData.get("ups200190031")) ||
                isListEmpty(kpiData.get("ups200190024"))) {
            hideAllContainers();
            return;
        }
        if (StringUtils.isNullOrEmpty(kpiData.get("ups200190023").get(0))
                || StringUtils.isNullOrEmpty(kpiData.get("ups200190031").get(0))
                || StringUtils.isNullOrEmpty(kpiData.get("ups200190024").get(0))) {
            hideAllContainers();
            return;
        }
        // Only index 0 of each list is shown; any further entries are ignored.
        setValueText(firstValueView, kpiData.get("ups200190023"));
        setValueText(secondValueView, kpiData.get("ups200190031"));
        setValueText(thirdValueView, kpiData.get("ups200190024"));

        // Each container's visibility follows the text its value view now holds, which
        // setValueText has just written.
        if (StringUtils.isNullOrEmpty(firstValueView.getText().toString())) {
            firstContainer.setVisibility(View.GONE);
        } else {
            firstContainer.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNullOrEmpty(secondValueView.getText().toString())) {
            secondContainer.setVisibility(View.GONE);
        } else {
            secondContainer.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNullOrEmpty(thirdValueView.getText().toString())) {
            thirdContainer.setVisibility(View.GONE);
        } else {
            thirdContainer.setVisibility(View.VISIBLE);
        }
    }
}
