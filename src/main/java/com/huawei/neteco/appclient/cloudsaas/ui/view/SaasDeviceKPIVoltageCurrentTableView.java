/*
 * Displays a three-row, three-column table of UPS readings inside a LinearLayout. The constructor
 * reads two styled attributes and inflates one of two layouts into itself depending on the compact
 * flag. It then looks up the row title and value cells and labels the rows according to the table
 * type. Callers pass a KPI map to setKpiData, which picks a fixed set of keys for the chosen data
 * type and writes the first value of each list into a cell. Finally it hides any row whose three
 * cells are all empty.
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

public class SaasDeviceKPIVoltageCurrentTableView extends LinearLayout {

    /**
     * Read from styleable index 0. It selects the landscape layout and makes updateTextSize keep
     * the XML text sizes.
     */
    private boolean compact;

    /**
     * Read from styleable index 1, default 0. Values 0, 1 and 2 pick the three sets of row titles
     * in initViews; any other value leaves the titles as the layout defines them.
     */
    private int tableType;

    /**
     * Row containers that updateRowVisibility shows or hides as a whole; each holds the title and
     * three value cells of one row.
     */
    private LinearLayout row1Layout;

    private LinearLayout row2Layout;

    private LinearLayout row3Layout;

    /**
     * Row title cells are filled once at construction, while the value cells of each row are
     * written by setKpiData.
     */
    private TextView titleLabel1;

    private TextView valueRow1Col1;

    private TextView valueRow1Col2;

    private TextView valueRow1Col3;

    private TextView titleLabel2;

    private TextView valueRow2Col1;

    private TextView valueRow2Col2;

    private TextView valueRow2Col3;

    private TextView titleLabel3;

    private TextView valueRow3Col1;

    private TextView valueRow3Col2;

    private TextView valueRow3Col3;

    public SaasDeviceKPIVoltageCurrentTableView(Context context) {
        this(context, null);
    }

    public SaasDeviceKPIVoltageCurrentTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes must be read and the layout inflated before initViews runs, because initViews
     * looks up children of the inflated layout and switches on tableType.
     */
    public SaasDeviceKPIVoltageCurrentTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Fills all nine cells for data type 0. When the flag from isSingleFlag is set, the first
     * column reads keys with a "_single" suffix; the second and third columns use the plain keys
     * in both cases. A key missing from the map leaves its cell's current text.
     */
    private void applyUpsData(Map<String, List<String>> kpi) {
        if (isSingleFlag(kpi)) {
            setListValue(valueRow1Col1, kpi.get("ups20019001_single"));
            setListValue(valueRow2Col1, kpi.get("ups20019004_single"));
            setListValue(valueRow3Col1, kpi.get("ups20019007_single"));
        } else {
            setListValue(valueRow1Col1, kpi.get("ups20019001"));
            setListValue(valueRow2Col1, kpi.get("ups20019004"));
            setListValue(valueRow3Col1, kpi.get("ups20019007"));
        }
        setListValue(valueRow1Col2, kpi.get("ups20019002"));
        setListValue(valueRow1Col3, kpi.get("ups20019003"));
        setListValue(valueRow2Col2, kpi.get("ups20019005"));
        setListValue(valueRow2Col3, kpi.get("ups20019006"));
        setListValue(valueRow3Col2, kpi.get("ups20019008"));
        setListValue(valueRow3Col3, kpi.get("ups20019009"));
    }

    /**
     * Hides a row only when all three of its value cells show empty text. Because setListValue
     * skips absent lists, a cell can keep text from an earlier update and keep its row visible. A
     * cell that received an empty string shows "N/A" and so also keeps its row visible. Example:
     * row 2 with "", "" and "12" stays VISIBLE; with all three texts empty it becomes GONE.
     */
    private void updateRowVisibility() {
        if (StringUtils.isNullOrEmpty(valueRow1Col1.getText().toString())
                && StringUtils.isNullOrEmpty(valueRow1Col2.getText().toString())) {
            if (StringUtils.isNullOrEmpty(valueRow1Col3.getText().toString())) {
                row1Layout.setVisibility(View.GONE);
            } else {
                row1Layout.setVisibility(View.VISIBLE);
            }
        } else {
            row1Layout.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNullOrEmpty(valueRow2Col1.getText().toString())
                && StringUtils.isNullOrEmpty(valueRow2Col2.getText().toString())) {
            if (StringUtils.isNullOrEmpty(valueRow2Col3.getText().toString())) {
                row2Layout.setVisibility(View.GONE);
            } else {
                row2Layout.setVisibility(View.VISIBLE);
            }
        } else {
            row2Layout.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isNullOrEmpty(valueRow3Col1.getText().toString())
                && StringUtils.isNullOrEmpty(valueRow3Col2.getText().toString())) {
            if (StringUtils.isNullOrEmpty(valueRow3Col3.getText().toString())) {
                row3Layout.setVisibility(View.GONE);
            } else {
                row3Layout.setVisibility(View.VISIBLE);
            }
        } else {
            row3Layout.setVisibility(View.VISIBLE);
        }
    }

    // Numeric values below 3.0 are shown as "<3.0"; unparsable values leave the text untouched.
    private void setFormattedValue(TextView target, List<String> values) {
        // An absent list or a null first element leaves the cell unchanged rather than clearing
        // it.
        if (values == null || values.isEmpty() || values.get(0) == null) {
            return;
        }
        // An empty first value is shown as N/A before any parsing, so it never reaches the numeric
        // check.
        if (values.get(0).equals("")) {
            target.setText("N/A");
            return;
        }
        float d;
        try {
            d = Float.parseFloat(values.get(0));
        } catch (NumberFormatException e) {
            return;
        }
        // Example: "2.4" parses to 2.4 and shows "<3.0", while "3.0" and "15.2" are shown exactly
        // as given.
        if (d < 3.0f) {
            setTextOrNA(target, "<3.0");
        } else {
            setTextOrNA(target, values.get(0));
        }
    }

    /**
     * Binds the twelve text cells and three row containers from the inflated layout. It sets the
     * row titles for tableType through setTextOrNA, so a title string that resolves empty shows
     * N/A, and then applies the locale text size.
     */
    private void initViews(Context context) {
        titleLabel1 = findViewById(R.id.phase_name_a);
        valueRow1Col1 = findViewById(R.id.value_a1);
        valueRow1Col2 = findViewById(R.id.value_a2);
        valueRow1Col3 = findViewById(R.id.value_a3);
        titleLabel2 = findViewById(R.id.phase_name_b);
        valueRow2Col1 = findViewById(R.id.value_b1);
        valueRow2Col2 = findViewById(R.id.value_b2);
        valueRow2Col3 = findViewById(R.id.value_b3);
        titleLabel3 = findViewById(R.id.phase_name_c);
        valueRow3Col1 = findViewById(R.id.value_c1);
        valueRow3Col2 = findViewById(R.id.value_c2);
        valueRow3Col3 = findViewById(R.id.value_c3);
        row3Layout = findViewById(R.id.layout3);
        row2Layout = findViewById(R.id.layout2);
        row1Layout = findViewById(R.id.layout1);
        switch (tableType) {
            case 0:
                setTextOrNA(titleLabel1, context.getString(R.string.fus_phase_a));
                setTextOrNA(titleLabel2, context.getString(R.string.fus_phase_b));
                setTextOrNA(titleLabel3, context.getString(R.string.fus_phase_c));
                break;
            case 1:
                setTextOrNA(titleLabel1, context.getString(R.string.fus_phase_ab));
                setTextOrNA(titleLabel2, context.getString(R.string.fus_phase_bc));
                setTextOrNA(titleLabel3, context.getString(R.string.dc));
                break;
            case 2:
                setTextOrNA(titleLabel1, context.getString(R.string.fus_phase_nig));
                setTextOrNA(titleLabel2, context.getString(R.string.fus_phase_Pbattery));
                setTextOrNA(titleLabel3, context.getString(R.string.fus_phase_Nbattery));
                break;
            default:
                break;
        }
        updateTextSize();
    }

    /**
     * Indexes 0 and 1 are positions within the styleable array. The typed array is recycled before
     * inflating, and the chosen layout is inflated directly into this view, so its children become
     * this view's own.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SaasDeviceKPIVoltageCurrentTableView);
        compact = typedArray.getBoolean(0, false);
        tableType = typedArray.getInt(1, 0);
        typedArray.recycle();

        if (compact) {
            LayoutInflater.from(context).inflate(R.layout.saas_device_landscape_voltage_layout, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.saas_device_kpi_voltage_currency_layout, this);
        }
    }

    /**
     * True only when the list under this key exists, is non-empty and has exactly "0" as its first
     * element; callers then read the "_single" key variants.
     */
    private boolean isSingleFlag(Map<String, List<String>> kpisMap) {
        return kpisMap.get("ups200199998") != null
                && !kpisMap.get("ups200199998").isEmpty()
                && kpisMap.get("ups200199998").get(0).equals("0");
    }

    /**
     * Same test on a second key; setKpiData uses it to choose the "_single" variants for data type
     * 1.
     */
    private boolean isAltSingleFlag(Map<String, List<String>> kpisMap) {
        return kpisMap.get("ups200199999") != null
                && !kpisMap.get("ups200199999").isEmpty()
                && kpisMap.get("ups200199999").get(0).equals("0");
    }

    /**
     * Replaces a null or empty string with N/A.
     */
    private void setTextOrNA(TextView view, String value) {
        if (!StringUtils.isNullOrEmpty(value)) {
            view.setText(value);
        } else {
            view.setText("N/A");
        }
    }

    /**
     * Writes the first element of the list. Unlike setTextOrNA, it does nothing when the list or
     * its first element is missing, so the cell keeps its previous text.
     */
    private void setListValue(TextView target, List<String> values) {
        if (values == null || values.isEmpty() || values.get(0) == null) {
            return;
        }
        if (values.get(0).equals("")) {
            target.setText("N/A");
        } else {
            target.setText(values.get(0));
        }
    }

    /**
     * Compact layouts keep the sizes from their XML. Otherwise all twelve cells get 5 when
     * LanguageUtil.isChinaLocale returns 0 and 7 for any other return value; setTextSize(float)
     * takes scaled pixels.
     */
    private void updateTextSize() {
        if (compact) {
            return;
        }
        if (LanguageUtil.isChinaLocale() == 0) {
            titleLabel1.setTextSize(5.0f);
            valueRow1Col1.setTextSize(5.0f);
            valueRow1Col2.setTextSize(5.0f);
            valueRow1Col3.setTextSize(5.0f);
            titleLabel2.setTextSize(5.0f);
            valueRow2Col1.setTextSize(5.0f);
            valueRow2Col2.setTextSize(5.0f);
            valueRow2Col3.setTextSize(5.0f);
            titleLabel3.setTextSize(5.0f);
            valueRow3Col1.setTextSize(5.0f);
            valueRow3Col2.setTextSize(5.0f);
            valueRow3Col3.setTextSize(5.0f);
            return;
        }
        titleLabel1.setTextSize(7.0f);
        valueRow1Col1.setTextSize(7.0f);
        valueRow1Col2.setTextSize(7.0f);
        valueRow1Col3.setTextSize(7.0f);
        titleLabel2.setTextSize(7.0f);
        valueRow2Col1.setTextSize(7.0f);
        valueRow2Col2.setTextSize(7.0f);
        valueRow2Col3.setTextSize(7.0f);
        titleLabel3.setTextSize(7.0f);
        valueRow3Col1.setTextSize(7.0f);
        valueRow3Col2.setTextSize(7.0f);
        valueRow3Col3.setTextSize(7.0f);
    }

    /**
     * inKpiType 0, 1 and 2 read three disjoint key ranges; any other value writes nothing but
     * still recomputes row visibility. Both flags are computed up front: case 1 uses the second
     * flag and case 2 the first.
     */
    public void setKpiData(Map<String, List<String>> kpi, int inKpiType) {
        boolean altSingle = isSingleFlag(kpi);
        boolean altSingleFlag = isAltSingleFlag(kpi);
        switch (inKpiType) {
            case 0:
                applyUpsData(kpi);
                break;
            case 1:
                if (altSingleFlag) {
                    setListValue(valueRow1Col1, kpi.get("ups200190010_single"));
                    setListValue(valueRow2Col1, kpi.get("ups200190013_single"));
                    // Only the third row's cells go through setFormattedValue, so readings there
                    // below 3.0 appear as <3.0.
                    setFormattedValue(valueRow3Col1, kpi.get("ups200190016_single"));
                } else {
                    setListValue(valueRow1Col1, kpi.get("ups200190010"));
                    setListValue(valueRow2Col1, kpi.get("ups200190013"));
                    setFormattedValue(valueRow3Col1, kpi.get("ups200190016"));
                }
                setListValue(valueRow1Col2, kpi.get("ups200190011"));
                setListValue(valueRow1Col3, kpi.get("ups200190012"));
                setListValue(valueRow2Col2, kpi.get("ups200190014"));
                setListValue(valueRow2Col3, kpi.get("ups200190015"));
                setFormattedValue(valueRow3Col2, kpi.get("ups200190017"));
                setFormattedValue(valueRow3Col3, kpi.get("ups200190018"));
                break;
            case 2:
                if (altSingle) {
                    setListValue(valueRow1Col1, kpi.get("ups200190019_single"));
                } else {
                    setListValue(valueRow1Col1, kpi.get("ups200190019"));
                }
                setListValue(valueRow1Col2, kpi.get("ups200190020"));
                setListValue(valueRow1Col3, kpi.get("ups200190021"));
                // Type 2 writes six cells in rows 1 and 2 but only the first cell of row 3. The
                // other two row-3 cells keep their current text, which still counts toward row 3's
                // visibility.
                setListValue(valueRow2Col1, kpi.get("ups200190027"));
                setListValue(valueRow2Col2, kpi.get("ups200190028"));
                setListValue(valueRow2Col3, kpi.get("ups200190029"));
                setListValue(valueRow3Col1, kpi.get("ups200190022"));
                break;
            default:
                break;
        }
        // Visibility must be recomputed after the cells are written, since it reads the cells'
        // current text.
        updateRowVisibility();
    }
}
