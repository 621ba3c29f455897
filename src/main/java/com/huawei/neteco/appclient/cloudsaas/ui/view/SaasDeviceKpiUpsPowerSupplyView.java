/*
 * Assembles a UPS summary panel: battery charge and remaining-time labels, three voltage/current
 * tables, a battery table and the power-flow diagram. The compact flag, taken from a constructor
 * argument or a styled attribute, picks the landscape or portrait layout. That layout is inflated
 * into this view before its children are bound. setUpsData, the UpsCallback method, hands one KPI
 * map to every child, and onUpsRefresh releases the diagram's animations.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.UpsCallback;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.List;
import java.util.Map;

public class SaasDeviceKpiUpsPowerSupplyView extends LinearLayout implements UpsCallback {

    private boolean compact = false;

    private TextView batteryPercentText;

    private TextView batteryMinuteText;

    private SaasDeviceKPIBatteryTableView batteryTable;

    private SaasDeviceKPIVoltageCurrentTableView voltageTableA;

    private SaasDeviceKPIVoltageCurrentTableView voltageTableB;

    private SaasDeviceKPIVoltageCurrentTableView voltageTableC;

    private SaasDeviceKpiUpsPowerSupplyCircuitView circuitView;

    public SaasDeviceKpiUpsPowerSupplyView(Context context, boolean compact) {
        this(context, null, compact);
    }

    public SaasDeviceKpiUpsPowerSupplyView(Context context, AttributeSet attrs, boolean compact) {
        this(context, attrs, 0, Boolean.valueOf(compact));
    }

    /**
     * XML inflation uses this constructor; compact starts false here, so its value comes from the
     * styled attribute.
     */
    public SaasDeviceKpiUpsPowerSupplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readStyleAttributes(context, attrs);
        bindViews(context);
    }

    /**
     * compact must be assigned before readStyleAttributes, which consults the attribute only while
     * compact is still false.
     */
    public SaasDeviceKpiUpsPowerSupplyView(Context context, AttributeSet attrs, int defStyleAttr, Boolean compact) {
        super(context, attrs, defStyleAttr);

        this.compact = compact;
        readStyleAttributes(context, attrs);
        bindViews(context);
    }

    private void bindViews(Context context) {
        LinearLayout batteryEnergyBlock = findViewById(R.id.block_ups_battery_energy);
        batteryPercentText = batteryEnergyBlock.findViewById(R.id.ups_battery_text_1);
        batteryMinuteText = batteryEnergyBlock.findViewById(R.id.ups_battery_text_2);
        RelativeLayout upsTableBlock = findViewById(R.id.block_ups_table);
        voltageTableA = upsTableBlock.findViewById(R.id.layout_a);
        voltageTableB = upsTableBlock.findViewById(R.id.layout_b);
        voltageTableC = upsTableBlock.findViewById(R.id.layout_c);
        batteryTable = upsTableBlock.findViewById(R.id.layout_battery);
        circuitView = findViewById(R.id.block_ups_power_supply);
    }

    private void readStyleAttributes(Context context, AttributeSet attrs) {
        // A true argument therefore always wins, while a false one defers to styleable index 0
        // (default false).
        if (!compact) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SaasDeviceKpiUpsPowerSupplyView);
            compact = typedArray.getBoolean(0, false);
            typedArray.recycle();
        }

        if (compact) {
            LayoutInflater.from(context).inflate(R.layout.saas_device_kpi_ups_power_supply_landscape, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.saas_device_kpi_ups_layout, this);
        }
    }

    /**
     * An absent or empty map hides both labels. Otherwise the percentage gets a "%" suffix and is
     * hidden when its value is missing. The minute label starts as the "N/Amin" placeholder and is
     * replaced by the raw first value when one exists. Example: ["85"] and ["40"] show "85%" and
     * "40".
     */
    private void setBatteryAvailableEnerge(Map<String, List<String>> kpi) {
        if (kpi == null || kpi.isEmpty()) {
            batteryMinuteText.setVisibility(View.GONE);
            batteryPercentText.setVisibility(View.GONE);
            return;
        }
        batteryMinuteText.setVisibility(View.VISIBLE);
        batteryPercentText.setVisibility(View.VISIBLE);

        List<String> battRate = kpi.get("ups200190026");
        if (battRate == null || battRate.isEmpty() || StringUtils.isNullOrEmpty(battRate.get(0))) {
            batteryPercentText.setVisibility(View.GONE);
        } else {
            batteryPercentText.setText(battRate.get(0) + "%");
        }
        batteryMinuteText.setText("N/Amin");

        List<String> battAvail = kpi.get("ups200190025");
        if (battAvail != null && !battAvail.isEmpty() && !StringUtils.isNullOrEmpty(battAvail.get(0))) {
            batteryMinuteText.setText(battAvail.get(0));
        }
    }

    public void getData() {
    }

    /**
     * Releases the animations and drops the diagram reference; the null check makes later calls
     * skip this step.
     */
    @Override
    public void onUpsRefresh() {
        if (circuitView != null) {
            circuitView.releaseGifs();
            circuitView = null;
        }
    }

    public void setData(Map<String, String> map) {
    }

    public void setTittle(String str) {
    }

    public void setTittleSize(int i) {
    }

    public void setType(String str) {
    }

    /**
     * Each voltage table receives a different data type: B reads type 0, C type 1 and A type 2.
     */
    @Override
    public void setUpsData(Map<String, List<String>> kpi) {
        voltageTableB.setKpiData(kpi, 0);
        voltageTableC.setKpiData(kpi, 1);
        voltageTableA.setKpiData(kpi, 2);
        batteryTable.setElectricData(kpi);
        setBatteryAvailableEnerge(kpi);
        // setEnergyFlowData ignores a missing or empty "energyFlow" list and leaves the diagram
        // unchanged.
        circuitView.setEnergyFlowData(kpi.get("energyFlow"));
        circuitView.setTvText(kpi);
    }
}
