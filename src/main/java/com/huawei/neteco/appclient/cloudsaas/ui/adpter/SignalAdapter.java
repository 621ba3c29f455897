/*
 * Binds SamplingSignalData entries to RecyclerView rows inflated from a layout id the caller
 * supplies. Because that layout decides which of the holder's text views exist, every write is
 * guarded against a null view, and empty values are skipped. A row shows a 1-based index, name,
 * value with unit, a display time split into number and unit, and device, signal type and group
 * labels. The codes "0", "1" and "2" are shown as their enumeration labels when the data provides
 * them.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalData;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseRecylerViewAdapter;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

public class SignalAdapter extends BaseRecylerViewAdapter<SamplingSignalData, SignalAdapter.SignalHolder> {
    private static final String LOG_TAG = SignalAdapter.class.getSimpleName();
    /**
     * Any layout may be used; ids it lacks leave the matching holder fields null.
     */
    private int layoutId;

    public SignalAdapter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    // Splits "value unit" and shows both parts in the main and the alternative time views
    private void bindDisplayTime(SignalHolder signalHolder, String displayTime) {
        // Only the first two space-separated tokens are used: "15 min" gives value "15" and unit
        // "min"; a lone "5" has fewer than two parts and leaves all four views as they were.
        if (!TextUtils.isEmpty(displayTime) && signalHolder != null) {
            String[] content = displayTime.split(" ");
            if (content.length >= 2) {
                if (signalHolder.displayTimeValue != null) {
                    signalHolder.displayTimeValue.setText(content[0]);
                }
                if (signalHolder.displayTimeUnit != null) {
                    signalHolder.displayTimeUnit.setText(content[1]);
                }
                if (signalHolder.displayTimeValueAlt != null) {
                    signalHolder.displayTimeValueAlt.setText(content[0]);
                }
                if (signalHolder.displayTimeUnitAlt != null) {
                    signalHolder.displayTimeUnitAlt.setText(content[1]);
                }
            }
        }
    }

    /**
     * A null or empty value leaves the view's current text in place.
     */
    private void setTextIfNotEmpty(TextView textView, String value) {
        if (textView != null && !TextUtils.isEmpty(value)) {
            textView.setText(value);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull SignalHolder holder, int position) {
        LogManager.info(LOG_TAG, "onBindViewHolder");
        // A null entry is logged and the holder is left unbound.
        SamplingSignalData data = items.get(position);
        if (data == null) {
            LogManager.error(LOG_TAG, "onBindViewHolder samplingSignalData is null");
            return;
        }

        String displayTime = data.getDisplayTime();
        bindDisplayTime(holder, displayTime);

        String value = data.getValue();

        SamplingSignalData.EnumList enumList = data.getEnumList();
        // Example: value "1" with an enumOne label of "Open" shows "Open"; a code without a label,
        // or any other value, shows the raw value.
        if (!TextUtils.isEmpty(value) && enumList != null) {
            switch (data.getValue()) {
                case "0":
                    if (enumList.getEnumZero() != null) {
                        value = enumList.getEnumZero();
                    }
                    break;
                case "1":
                    if (enumList.getEnumOne() != null) {
                        value = enumList.getEnumOne();
                    }
                    break;
                case "2":
                    if (enumList.getEnumTwo() != null) {
                        value = enumList.getEnumTwo();
                    }
                    break;
                default:
                    LogManager.info(LOG_TAG, "onBindViewHolder value not in enumlist");
                    break;
            }
        }
        String unit = data.getUnit();
        // The unit is appended with no space: value "220" and unit "V" give "220V"; a missing unit
        // adds nothing.
        if (StringUtils.isNullOrEmpty(unit)) {
            unit = "";
        }
        setTextIfNotEmpty(holder.valueText, value + unit);

        setTextIfNotEmpty(holder.nameText, data.getName());

        setTextIfNotEmpty(holder.displayGroupText, data.getDisplayGroup());

        // The dash is constant and written only when the layout has that view.
        setTextIfNotEmpty(holder.dashText, "-");

        setTextIfNotEmpty(holder.deviceNameText, data.getDeviceName());

        setTextIfNotEmpty(holder.signalTypeText, data.getSignalType());

        // The shown index is 1-based.
        setTextIfNotEmpty(holder.indexText, String.valueOf(position + 1));
    }

    @Override
    public SignalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LogManager.info(LOG_TAG, "onCreateViewHolder");
        // Inflated against the parent with attachToRoot false, so the parent's layout params apply
        // while RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new SignalHolder(view);
    }

    public static class SignalHolder extends RecyclerView.ViewHolder {
        public TextView indexText;
        public TextView nameText;
        public TextView dashText;
        public TextView valueText;
        public TextView displayTimeUnit;
        public TextView displayTimeValue;
        public TextView deviceNameText;
        public TextView signalTypeText;
        public TextView displayGroupText;
        public TextView displayTimeUnitAlt;
        public TextView displayTimeValueAlt;

        /**
         * Each lookup gives null when the supplied layout lacks that id.
         */
        public SignalHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.signal_list_item_index);
            nameText = itemView.findViewById(R.id.signal_list_item_name);
            dashText = itemView.findViewById(R.id.signal_list_item_dash);
            valueText = itemView.findViewById(R.id.signal_list_item_value);
            displayTimeUnit = itemView.findViewById(R.id.signal_list_item_displaytime_unit);
            displayTimeValue = itemView.findViewById(R.id.signal_list_item_displaytime_value);
            deviceNameText = itemView.findViewById(R.id.signal_list_item_device_name);
            signalTypeText = itemView.findViewById(R.id.signal_list_item_signal_type);
            displayGroupText = itemView.findViewById(R.id.signal_list_item_display_group);
            displayTimeUnitAlt = itemView.findViewById(R.id.signal_list_item_alt_display_time_unit);
            displayTimeValueAlt = itemView.findViewById(R.id.signal_list_item_alt_display_time_value);
        }
    }
}
