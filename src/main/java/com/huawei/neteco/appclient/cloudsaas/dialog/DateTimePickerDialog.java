/*
 * Lets the user pick year, month, day, hour, minute and second on six NumberPickers and shows the
 * combined value in a preview TextView. The text fields yearText through secondText hold the last
 * accepted value of each picker. Value-change listeners update one field each, refit the day range
 * when the year or month changes, and rebuild the preview through refreshPreview, whose string
 * getResult returns. Pickers and buttons are wired in onCreate, so the confirm and cancel
 * listeners must be set before the dialog is shown. Mode 11 formats a date-time, and mode 22 shows
 * labelText instead.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.service.TimerManager;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;

/**
 * 日期、时间选择弹出框
 */
public class DateTimePickerDialog extends Dialog {


    /**
     * 年、月、日、时、分、秒选择器
     */
    private NumberPicker yearPicker, monthPicker, dayPicker, hourPicker, minutePicker, secondPicker;


    /**
     * 屏幕适配组件
     */
    private ScreenAdapter themeHelper = ScreenAdapter.getLandscape();

    /**
     * 显示配置结果
     */
    private TextView tvResultView;
    /**
     * Each text is passed to Integer.parseInt wherever it is used, so it must stay a decimal
     * integer; a padded value such as "07" still parses as 7.
     */
    private String yearText = "2000";
    private String monthText = "1";
    private String dayText = "1";
    private String hourText = "00";
    private String minuteText = "00";
    private String secondText = "00";

    /**
     * 显示模式:11为年月日时分秒,22为固定文本
     */
    private int mode = 11;
    /**
     * Assigned in refreshPreview when mode is 11 ("-" between date parts, ":" between time parts).
     */
    private String strDateSeparator = "";
    private String strTimeSeparator = "";
    /**
     * Initial values for the year, month and day pickers in onCreate; hour, minute and second
     * start from their text fields instead.
     */
    private int initYear = 2000;
    private int initMonth = 1;
    private int initDay = 1;
    /**
     * 点击确认按钮
     */
    private View.OnClickListener btnConfirmClick = new View.OnClickListener() {

        // Attached to the cancel button by bindListeners. Each clamp first commits or reverts the
        // text typed into its picker, then cancelListener is told and the dialog closes.
        @Override
        public void onClick(View view) {
            TimerManager.resetTimers();
            clampYearPicker();
            clampMonthPicker();
            clampDayPicker();
            clampHourPicker();
            clampMinutePicker();
            clampSecondPicker();
            // The callback receives a new, unshown dialog rather than this one, so a caller that
            // wants the picked value must keep its own reference and call getResult.
            cancelListener.onClick(new DateTimePickerDialog(getContext()), -2);
            dismiss();
        }
    };

    /**
     * 年份选中事件监听器
     */
    private NumberPicker.OnValueChangeListener yearSelectedListener = new NumberPicker.OnValueChangeListener() {
        // Reads the picker rather than newVal. In mode 11 the day range is recomputed for the new
        // year; lowering the maximum can pull the day value down, so dayText is read back and the
        // preview is redrawn.
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

            yearText = yearPicker.getValue() + "";
            refreshPreview();
            if (mode == 11) {
                updateDayRangeByYear();
                dayText = dayPicker.getValue() + "";
                refreshPreview();
            }
        }
    };


    /**
     * Bound to hourPicker in bindListeners; it stores hourText unpadded and refreshes the preview.
     */
    private NumberPicker.OnValueChangeListener dateSelectedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            hourText = hourPicker.getValue() + "";
            refreshPreview();
        }
    };


    /**
     * Bound to minutePicker in bindListeners; it stores minuteText.
     */
    private NumberPicker.OnValueChangeListener monthSelectedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            minuteText = minutePicker.getValue() + "";
            refreshPreview();
        }
    };

    /**
     * Bound to secondPicker in bindListeners; it stores secondText.
     */
    private NumberPicker.OnValueChangeListener hourSelectedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            secondText = secondPicker.getValue() + "";
            refreshPreview();
        }
    };


    /**
     * Bound to monthPicker in bindListeners. It stores monthText and, in mode 11, refits the day
     * range; for example, if the new month gets a maximum of 30 while the day shows 31, the picker
     * lowers the value to 30 and dayText becomes "30".
     */
    private NumberPicker.OnValueChangeListener minuteSelectedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            TimerManager.resetTimers();
            monthText = monthPicker.getValue() + "";
            refreshPreview();
            if (mode == 11) {
                updateDayRangeByMonth();
                dayText = dayPicker.getValue() + "";
                refreshPreview();
            }
        }
    };

    /**
     * Bound to dayPicker in bindListeners; it stores dayText and resets the timers.
     */
    private NumberPicker.OnValueChangeListener secondSelectedListener = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
            TimerManager.resetTimers();
            dayText = dayPicker.getValue() + "";
            refreshPreview();
        }
    };


    /**
     * 初始化日期下拉列表对象
     */
    public DateTimePickerDialog(Context context) {
        // Leaves every field at its default, so labelText stays null; this is also the kind of
        // instance the button callbacks receive.
        super(context, R.style.dialog_datetimepicker);
    }

    /**
     * 初始化日期下拉列表,各下拉列表初始值为传入的时间
     *
     * @param context     上下文环境
     * @param selectYear  选择年份
     * @param selectMonth 选择月份
     * @param selectDay   选择天数
     * @param selectHour  选择小时
     * @param selectMin   选择分钟
     * @param selectSec   选择秒钟
     * @param mode        显示模式,当前未使用
     * @param onlyDate    是否只显示日期,当前未使用
     */
    public DateTimePickerDialog(Context context, int selectYear, int selectMonth, int selectDay, int selectHour,
                                int selectMin, int selectSec, int mode, boolean onlyDate) {
        // The texts and initial values come from the given time. labelText is read from
        // R.string.time and becomes the preview in mode 22.
        super(context, R.style.dialog_datetimepicker);
        yearText = selectYear + "";
        monthText = selectMonth + "";
        dayText = selectDay + "";
        hourText = selectHour + "";
        minuteText = selectMin + "";
        secondText = selectSec + "";
        this.initYear = selectYear;
        this.initMonth = selectMonth;
        this.initDay = selectDay;
        labelText = context.getResources().getString(R.string.time);
    }

    /**
     * Sets 31 or 30 when DateUtil classes monthText that way, otherwise 29; updateDayRangeByYear
     * uses it for leap years. Max is set before min, and NumberPicker lowers the current value
     * when it exceeds a new maximum.
     */
    private void updateDayRange() {
        if (DateUtil.isThirtyOneDayMonth(monthText)) {
            dayPicker.setMaxValue(31);
            dayPicker.setMinValue(1);
        } else if (DateUtil.isThirtyDayMonth(monthText)) {
            dayPicker.setMaxValue(30);
            dayPicker.setMinValue(1);
        } else {
            dayPicker.setMaxValue(29);
            dayPicker.setMinValue(1);
        }
    }

    /**
     * Range for a month DateUtil gives neither 30 nor 31 days: 29 when yearText is a leap year,
     * otherwise 28; yearText must parse as an int.
     */
    private void updateDayRangeForYear() {
        if (DateUtil.isLeapYear(Integer.parseInt(yearText))) {
            dayPicker.setMaxValue(29);
            dayPicker.setMinValue(1);
        } else {
            dayPicker.setMaxValue(28);
            dayPicker.setMinValue(1);
        }
    }

    /**
     * Reads the picker's internal EditText directly, because typed text that has not been
     * committed is not yet the picker's value. An in-range number becomes both the picker value
     * and yearText; anything else restores the picker from yearText. Example: with the range 2000
     * to 2068, typed 2100 puts back the previous yearText.
     */
    private void clampYearPicker() {
        int maxValue = yearPicker.getMaxValue();
        int minValue = yearPicker.getMinValue();
        // The input field is found by type among the picker's children; a picker without an
        // EditText child is left unchanged.
        for (int i = 0, count = yearPicker.getChildCount(); i < count; i++) {
            final View child = yearPicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                if (et.getText() == null) {
                    continue;
                }
                String str = et.getText().toString().trim();
                int year;
                try {
                    year = Integer.parseInt(str);
                    if ((year >= minValue) && (year <= maxValue)) {
                        yearPicker.setValue(year);
                        yearText = year + "";
                    } else {
                        yearPicker.setValue(Integer.parseInt(yearText));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    yearPicker.setValue(Integer.parseInt(yearText));
                }
            }
        }
    }

    /**
     * Same commit-or-revert step as clampYearPicker, applied to the month picker and monthText.
     */
    private void clampMonthPicker() {
        int maxValue = monthPicker.getMaxValue();
        int minValue = monthPicker.getMinValue();
        for (int i = 0, count = monthPicker.getChildCount(); i < count; i++) {
            final View child = monthPicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                if (et.getText() == null) {
                    continue;
                }
                String str = et.getText().toString().trim();
                int monthIndex;
                try {
                    monthIndex = Integer.parseInt(str);
                    if ((monthIndex >= minValue) && (monthIndex <= maxValue)) {
                        monthPicker.setValue(monthIndex);
                        monthText = monthIndex + "";
                    } else {
                        monthPicker.setValue(Integer.parseInt(monthText));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    monthPicker.setValue(Integer.parseInt(monthText));
                }
            }
        }
    }

    /**
     * Same commit-or-revert step, checked against the day range currently set on dayPicker, with
     * dayText as the fallback.
     */
    private void clampDayPicker() {
        int maxValue = dayPicker.getMaxValue();
        int minValue = dayPicker.getMinValue();
        for (int i = 0, count = dayPicker.getChildCount(); i < count; i++) {
            final View child = dayPicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                if (et.getText() == null) {
                    continue;
                }
                String str = et.getText().toString().trim();
                int dayIndex;
                try {
                    dayIndex = Integer.parseInt(str);
                    if ((dayIndex >= minValue) && (dayIndex <= maxValue)) {
                        dayPicker.setValue(dayIndex);
                        dayText = dayIndex + "";
                    } else {
                        dayPicker.setValue(Integer.parseInt(dayText));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    dayPicker.setValue(Integer.parseInt(dayText));
                }
            }
        }
    }

    /**
     * Same as updateDayRange except that the fallback maximum is 28; updateDayRangeByYear uses it
     * for non-leap years and onCreate for the first range.
     */
    private void updateDayRangeFebruary() {
        if (DateUtil.isThirtyOneDayMonth(monthText)) {
            dayPicker.setMaxValue(31);
            dayPicker.setMinValue(1);
        } else if (DateUtil.isThirtyDayMonth(monthText)) {
            dayPicker.setMaxValue(30);
            dayPicker.setMinValue(1);
        } else {
            dayPicker.setMaxValue(28);
            dayPicker.setMinValue(1);
        }
    }

    /**
     * Like clampYearPicker, but hourText is stored zero-padded, so a typed 7 becomes "07".
     */
    private void clampHourPicker() {
        int maxValue = hourPicker.getMaxValue();
        int minValue = hourPicker.getMinValue();
        for (int i = 0, count = hourPicker.getChildCount(); i < count; i++) {
            final View child = hourPicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                if (et.getText() == null) {
                    continue;
                }
                String str = et.getText().toString().trim();
                int hourIndex;
                try {
                    hourIndex = Integer.parseInt(str);
                    if ((hourIndex >= minValue) && (hourIndex <= maxValue)) {
                        hourPicker.setValue(hourIndex);
                        hourText = pad2(hourIndex) + "";
                    } else {
                        hourPicker.setValue(Integer.parseInt(hourText));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    hourPicker.setValue(Integer.parseInt(hourText));
                }
            }
        }
    }

    /**
     * Like clampHourPicker, for minutes; minuteText is stored zero-padded.
     */
    private void clampMinutePicker() {
        int maxValue = minutePicker.getMaxValue();
        int minValue = minutePicker.getMinValue();
        for (int i = 0, count = minutePicker.getChildCount(); i < count; i++) {
            final View child = minutePicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                if (et.getText() == null) {
                    continue;
                }
                String str = et.getText().toString().trim();
                int minuteIndex;
                try {
                    minuteIndex = Integer.parseInt(str);
                    if ((minuteIndex >= minValue) && (minuteIndex <= maxValue)) {
                        minutePicker.setValue(minuteIndex);
                        minuteText = pad2(minuteIndex) + "";
                    } else {
                        minutePicker.setValue(Integer.parseInt(minuteText));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    minutePicker.setValue(Integer.parseInt(minuteText));
                }
            }
        }
    }

    /**
     * Like clampHourPicker, for seconds; secondText is stored zero-padded.
     */
    private void clampSecondPicker() {
        int maxValue = secondPicker.getMaxValue();
        int minValue = secondPicker.getMinValue();
        for (int i = 0, count = secondPicker.getChildCount(); i < count; i++) {
            final View child = secondPicker.getChildAt(i);
            if (child instanceof EditText) {
                EditText et = (EditText) child;
                if (et.getText() == null) {
                    continue;
                }
                String str = et.getText().toString().trim();
                int secondIndex;
                try {
                    secondIndex = Integer.parseInt(str);
                    if ((secondIndex >= minValue) && (secondIndex <= maxValue)) {
                        secondPicker.setValue(secondIndex);
                        secondText = pad2(secondIndex) + "";
                    } else {
                        secondPicker.setValue(Integer.parseInt(secondText));
                    }
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    secondPicker.setValue(Integer.parseInt(secondText));
                }
            }
        }
    }

    /**
     * Used when the month changes: 31 or 30 per DateUtil, otherwise updateDayRangeForYear picks 29
     * or 28 from yearText.
     */
    private void updateDayRangeByMonth() {
        if (DateUtil.isThirtyOneDayMonth(monthText)) {
            dayPicker.setMaxValue(31);
            dayPicker.setMinValue(1);
        } else if (DateUtil.isThirtyDayMonth(monthText)) {
            dayPicker.setMaxValue(30);
            dayPicker.setMinValue(1);
        } else {
            updateDayRangeForYear();
        }
    }

    /**
     * 刷新下拉列表选项,组合选项内容为显示的日期
     */
    private void refreshPreview() {
        // In mode 22 the preview is labelText; for any other mode, result keeps its previous
        // value.
        if (mode == 11) {
            strDateSeparator = "-";
            strTimeSeparator = ":";
            // The year comes from yearPicker's value and the other parts from their text fields,
            // each padded to two digits. Example: year 2024, month "3", day "5", hour "7", minute
            // "0" and second "9" give "2024-03-05 07:00:09".
            result = yearPicker.getValue() + strDateSeparator + pad2(Integer.parseInt(monthText)) + strDateSeparator + pad2(Integer.parseInt(dayText)) + " " + pad2(Integer.parseInt(hourText)) + strTimeSeparator + pad2(Integer.parseInt(minuteText)) + strTimeSeparator + pad2(Integer.parseInt(secondText));
        } else if (mode == 22) {
            result = labelText;

        }
        // tvResultView is assigned only in onCreate, so this method can run only after the dialog
        // has been created.
        tvResultView.setText(result);
    }

    /**
     * 将1位的时间转换为两位(小于10,前面加0)
     *
     * @param c 需要转换的数字
     * @return 转换后的结果
     */
    private String pad2(int c) {
        String s;
        s = String.valueOf(c);
        // Values below 10 gain a leading zero, so 5 becomes "05"; 10 and above are returned
        // unchanged.
        if (c < 10) {
            s = "0" + s;
        }
        return s;

    }

    /**
     * 绑定选择器及按钮监听器
     */
    private void bindListeners() {
        // Pairings: monthPicker uses minuteSelectedListener, dayPicker uses
        // secondSelectedListener, hourPicker uses dateSelectedListener, minutePicker uses
        // monthSelectedListener and secondPicker uses hourSelectedListener; each updates its own
        // picker's text field.
        yearPicker.setOnValueChangedListener(yearSelectedListener);
        monthPicker.setOnValueChangedListener(minuteSelectedListener);
        dayPicker.setOnValueChangedListener(secondSelectedListener);
        hourPicker.setOnValueChangedListener(dateSelectedListener);
        minutePicker.setOnValueChangedListener(monthSelectedListener);
        secondPicker.setOnValueChangedListener(hourSelectedListener);
        // A button gets a click handler only if its listener was set before onCreate ran.
        if (confirmListener != null) {
            Button btnConfirm = findViewById(R.id.btn_datetime_sure);
            // 调用回调接口进行外部传递事件
            btnConfirm.setOnClickListener(view -> {
                // Unlike the cancel path, no clamping happens here, so text typed but not
                // committed is not applied. The callback receives a fresh dialog instance.
                confirmListener.onClick(new DateTimePickerDialog(getContext()), -2);
                dismiss();
            });
        }

        if (cancelListener != null) {
            Button btnCancel = findViewById(R.id.btn_datetime_cancel);
            // The cancel button uses btnConfirmClick, which clamps every picker before calling
            // cancelListener.
            btnCancel.setOnClickListener(btnConfirmClick);
        }
    }

    /**
     * 界面加载
     *
     * @param savedInstanceState 需要保存的实例
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datetimepicker);
        LinearLayout timePickerParent = findViewById(R.id.dialog_linear);
        themeHelper.adapt(timePickerParent);
        // Taps on the background only reset the timers.
        timePickerParent.setOnClickListener(new EmptyClickListener());

        //初始化年月日时分秒下拉列表
        yearPicker = findViewById(R.id.np_year);
        monthPicker = findViewById(R.id.np_ms);
        dayPicker = findViewById(R.id.np_day);
        hourPicker = findViewById(R.id.np_hour);
        minutePicker = findViewById(R.id.np_minute);
        secondPicker = findViewById(R.id.np_second);
        tvResultView = findViewById(R.id.tv_result);

        //阻止选择器内的输入框获取焦点
        yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        monthPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        hourPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        secondPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Max is set before min in each pair; the year range is 2000 to 2068.
        yearPicker.setMaxValue(2068);
        yearPicker.setMinValue(2000);
        yearPicker.setMaxValue(2068);
        yearPicker.setMinValue(2000);
        hourPicker.setMaxValue(23);
        hourPicker.setMinValue(0);
        // Initial values are set before bindListeners, and setValue does not fire
        // OnValueChangeListener, so no listener runs during setup.
        yearPicker.setValue(initYear);
        minutePicker.setMaxValue(59);
        minutePicker.setMinValue(0);
        secondPicker.setMaxValue(59);
        secondPicker.setMinValue(0);
        // The hour, minute and second pickers start from their text fields, which only the full
        // constructor fills with the caller's time.
        hourPicker.setValue(Integer.parseInt(hourText));
        minutePicker.setValue(Integer.parseInt(minuteText));
        secondPicker.setValue(Integer.parseInt(secondText));
        // Mode 22 turns the month picker, and below it the day picker, into 0 to 59 ranges instead
        // of calendar fields.
        if (mode == 11) {
            monthPicker.setMaxValue(12);
            monthPicker.setMinValue(1);
        } else if (mode == 22) {
            monthPicker.setMaxValue(59);
            monthPicker.setMinValue(0);
        }
        monthPicker.setValue(initMonth);

        if (mode == 11) {
            updateDayRangeFebruary();
        } else if (mode == 22) {
            dayPicker.setMaxValue(59);
            dayPicker.setMinValue(0);
        }
        // setValue can adjust initDay to fit the range just set, so dayText is read back from the
        // picker to stay in sync.
        dayPicker.setValue(initDay);
        dayText = dayPicker.getValue() + "";
        bindListeners();
        // Fills result and the preview, so getResult has a value once the dialog is shown.
        refreshPreview();
    }

    /**
     * Used when the year changes: leap years use updateDayRange, whose fallback maximum is 29, and
     * other years use updateDayRangeFebruary, whose fallback is 28.
     */
    protected void updateDayRangeByYear() {
        if (DateUtil.isLeapYear(Integer.parseInt(yearText))) {
            updateDayRange();
        } else {
            updateDayRangeFebruary();
        }
    }

    /**
     * 设置确定选择按钮事件监听器
     *
     * @param listener 事件监听
     */
    public void setOnConfirmListener(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
    }

    /**
     * Read only by bindListeners during onCreate, so a later change does not rewire the button.
     */
    private DialogInterface.OnClickListener confirmListener;

    /**
     * 设置取消事件按钮监听器
     *
     * @param listener 事件监听
     */
    public void setOnCancelListener(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Read only by bindListeners during onCreate, so a later change does not rewire the button.
     */
    private DialogInterface.OnClickListener cancelListener;
    /**
     * Preview text for mode 22; only the full constructor sets it.
     */
    private String labelText;
    /**
     * Last preview string; null until refreshPreview first runs.
     */
    private String result;


    /**
     * 父布局点击监听器,仅重置计时器
     */
    static class EmptyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            TimerManager.resetTimers();
        }
    }


    /**
     * 返回日期时间
     */
    public String getResult() {
        // Returns the formatted preview string rather than the picker values; it is null before
        // the dialog is shown.
        return result;
    }
}
