/*
 * Shows a drop-down popup with three text filters and group checkboxes, keeping committed state in
 * values and checkedStates apart from what the views show. fillViews copies committed state into
 * the views on show and reset; readViews copies view state back on confirm. Checkboxes are the
 * direct CheckBox children of the layout's group container, labelled in order with the non-empty
 * group names given, and each group starts checked. Confirm commits, dismisses and calls
 * onConfirm; reset restores empty text and all groups checked, refills the views and calls
 * onReset. The clear button only empties the text inputs.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import com.huawei.neteco.appclient.cloudsaas.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 指标筛选的弹层
 *
 */
public class IndicatorFilterPanel {
    /**
     * Committed text filters keyed indicatorName, indicatorGroup and measuringObject; empty until
     * the first confirm or reset.
     */
    private final HashMap<String, String> values = new HashMap<>();

    private Context context;

    /**
     * 选框选项
     */
    private List<CheckBox> checkBoxes;

    /**
     * 选框状态
     */
    private LinkedHashMap<String, Boolean> checkedStates;

    private EditText indicatorNameInput;

    private EditText indicatorGroupInput;

    private EditText measuringObjectInput;

    private PopupWindow popupWindow;

    private View rootView;

    private FilterListener listener;

    /**
     * IndicatorFilterPanel
     *
     * @param context     context
     * @param indicatorGroups list
     */
    public IndicatorFilterPanel(@NonNull Context context, List<String> indicatorGroups) {
        // Views and checkboxes are built here, so the panel is ready before the first show.
        this.context = context;
        initViews(indicatorGroups);
    }

    @NonNull
    private List<CheckBox> collectCheckBoxes(ViewGroup container) {
        List<CheckBox> boxes = new ArrayList<>();
        if (container == null) {
            return boxes;
        }

        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view instanceof CheckBox) {
                boxes.add((CheckBox) view);
            }
        }
        return boxes;
    }

    private void initViews(List<String> selectedGroups) {
        // Inflated without a parent; the PopupWindow created in show hosts it.
        rootView = View.inflate(context, R.layout.indicator_filter_panel, null);

        indicatorNameInput = rootView.findViewById(R.id.et_indicator_name);

        indicatorGroupInput = rootView.findViewById(R.id.et_indicator_group);

        measuringObjectInput = rootView.findViewById(R.id.et_measuring_object);

        Button clearButton = rootView.findViewById(R.id.btn_clear);
        // Clear empties only the inputs; nothing is committed until confirm.
        clearButton.setOnClickListener(v -> {
            indicatorNameInput.setText("");
            indicatorGroupInput.setText("");
            measuringObjectInput.setText("");
        });

        setupCheckBoxes(selectedGroups);

        // Reset commits the defaults first, then shows them and notifies the listener.
        rootView.findViewById(R.id.btn_reset).setOnClickListener(v -> {
            reset();
            fillViews();
            if (listener != null) {
                listener.onReset();
            }
        });

        // Confirm commits the view state before closing, so onConfirm sees the new values.
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            readViews();
            popupWindow.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });

        setupCheckBoxes(selectedGroups);

    }

    private void setupCheckBoxes(List<String> selectedGroups) {
        ViewGroup container = rootView.findViewById(R.id.indicator_group_container);
        // With no groups the container is hidden and both checkBoxes and checkedStates stay null.
        if (selectedGroups == null || selectedGroups.size() == 0) {
            container.setVisibility(View.GONE);
            return;
        }

        checkBoxes = collectCheckBoxes(container);
        checkedStates = new LinkedHashMap<>();

        // Only as many groups as there are boxes are used: 5 boxes and 3 groups label boxes 0 to
        // 2. Each box's tag holds its group name so readViews can map it back.
        int length = Math.min(checkBoxes.size(), selectedGroups.size());
        for (int i = 0; i < length; i++) {
            String g = selectedGroups.get(i);
            // Empty names are skipped; that group gets no entry and its box is left as the layout
            // defines it.
            if (TextUtils.isEmpty(g)) {
                continue;
            }
            checkedStates.put(g, true);
            CheckBox box = checkBoxes.get(i);
            if (box != null) {
                box.setText(g);
                box.setTag(g);
                box.setVisibility(View.VISIBLE);
            }
        }
    }

    private boolean isEmpty(List<CheckBox> checkBoxes) {
        // Null and empty lists both count as empty.
        return checkBoxes == null || checkBoxes.size() <= 0;
    }

    /**
     * Pushes committed state into the views; checkedStates is walked in insertion order, and the
     * n-th entry goes to the n-th box.
     */
    private void fillViews() {
        indicatorNameInput.setText(values.get("indicatorName"));
        indicatorGroupInput.setText(values.get("indicatorGroup"));
        measuringObjectInput.setText(values.get("measuringObject"));

        if (checkedStates != null && !isEmpty(checkBoxes)) {
            int index = 0;
            for (Map.Entry<String, Boolean> entry : checkedStates.entrySet()) {
                if (index >= checkBoxes.size()) {
                    break;
                }
                CheckBox box = checkBoxes.get(index);
                if (box != null) {
                    box.setText(entry.getKey());
                    box.setTag(entry.getKey());
                    box.setChecked(entry.getValue());
                }
                index++;
            }
        }
    }

    /**
     * Pulls view state into committed state; boxes are matched by tag, and only groups already in
     * checkedStates are updated.
     */
    private void readViews() {
        values.put("indicatorName", indicatorNameInput.getText().toString());
        values.put("indicatorGroup", indicatorGroupInput.getText().toString());
        values.put("measuringObject", measuringObjectInput.getText().toString());

        if (checkedStates != null && !isEmpty(checkBoxes)) {
            for (CheckBox box : checkBoxes) {
                if (box == null) {
                    continue;
                }
                String group = (String) box.getTag();
                if (checkedStates.containsKey(group)) {
                    checkedStates.put(group, box.isChecked());
                }
            }
        }
    }

    /**
     * getValues
     *
     * @return 值
     */
    @NonNull
    public HashMap<String, String> getValues() {
        // Returns a copy, so callers cannot change the committed values.
        return new HashMap<>(this.values);
    }

    /**
     * getCheckedStates
     *
     * @return LinkedHashMap
     */
    @NonNull
    public LinkedHashMap<String, Boolean> getCheckedStates() {
        // Also a copy; checkedStates exists only when groups were given at construction.
        return new LinkedHashMap<>(this.checkedStates);
    }

    /**
     * 重置
     */
    public void reset() {
        // Every group goes back to checked, matching its initial state from setupCheckBoxes.
        values.put("indicatorName", "");
        values.put("indicatorGroup", "");
        values.put("measuringObject", "");
        if (checkedStates != null) {
            for (Map.Entry<String, Boolean> entry : checkedStates.entrySet()) {
                entry.setValue(true);
            }
        }
    }

    /**
     * setListener
     *
     * @param _listener _listener
     */
    public void setListener(FilterListener _listener) {
        this.listener = _listener;
    }

    /**
     * 显示删选项
     *
     * @param anchorTo anchorTo
     */
    public void show(View anchorTo) {
        // A second show while the popup is visible is ignored.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }

        // The popup is created once and reused; it is focusable so the text inputs can take the
        // keyboard, and the window resizes for it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // Views are refilled from committed state on each show, so edits from a session closed
        // without confirm are discarded.
        fillViews();
        popupWindow.showAsDropDown(anchorTo);
    }

    /**
     * FilterListener
     *
     */
    public interface FilterListener {
        /**
         * onConfirm
         */
        void onConfirm();

        /**
         * onReset
         */
        void onReset();
    }
}
