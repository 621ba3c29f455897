/*
 * A dialog that holds the chosen date and time in five int fields. The constructor seeds them from
 * text or the clock, and showPicker builds one column per field whose select listeners write back
 * into them. OK formats the fields for the listener. Changing the year or month rebuilds the day
 * column, so it never offers a day the month lacks. setShowTime must be called before showPicker,
 * because the columns are built once there while getSelectedDate reads the flag again on OK.
 */
package com.huawei.sdt.ipcset.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * <b>功能：</b>日期时间选择弹框<br>
 * One PickerView column each for year, month and day, plus hour and minute when setShowTime(true).
 * OK hands the choice to the listener as "yyyy-MM-dd HH:mm" (or "yyyy-MM-dd" without time).
 */
public class DateTimePickerDialog extends Dialog
{
    /**
     * Bounds of the year column; the column widens to include the starting year when that year
     * falls outside them.
     */
    private static final int MIN_YEAR = 2000;

    private static final int MAX_YEAR = 2099;

    private final OnDateSelectedListener listener;

    private boolean showTime;

    private int year;

    /**
     * Runs 1 to 12, one more than Calendar's 0-based month; daysInMonth subtracts the 1 again.
     */
    private int month;

    private int day;

    private int hour;

    private int minute;

    /**
     * Kept so refreshDays can replace the day column's items after a year or month change.
     */
    private PickerView dayPicker;

    /**
     * initialTime is read as "yyyy-MM-dd HH:mm" (anything after that, such as seconds, is
     * ignored) or "yyyy-MM-dd"; empty or unreadable text starts at the current time.
     */
    public DateTimePickerDialog(Context context, OnDateSelectedListener listener, String initialTime)
    {
        super(context);
        this.listener = listener;
        Calendar calendar = Calendar.getInstance();
        // Parsed with a ParsePosition, so text after the minutes, such as seconds, is ignored, and
        // a failure returns null instead of throwing.
        Date initial = parse(initialTime, "yyyy-MM-dd HH:mm");
        if (initial == null)
        {
            // Tried second because the first pattern needs the time part, which date-only text
            // lacks.
            initial = parse(initialTime, "yyyy-MM-dd");
        }
        if (initial != null)
        {
            calendar.setTime(initial);
        }
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
    }

    /**
     * Whether the hour and minute columns are shown and the result carries " HH:mm".
     */
    public void setShowTime(boolean showTime)
    {
        this.showTime = showTime;
    }

    /**
     * Builds the columns from the current choice and shows the dialog.
     */
    public void showPicker()
    {
        // Must come before setContentView below, since the platform rejects window features once
        // content is set; calling showPicker twice on one dialog would hit that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        // Converts 200 dp to pixels, so at density 2.0 the columns are 400 px tall.
        int height = Math.round(200 * context.getResources().getDisplayMetrics().density);

        // Taking the min and max with year keeps a starting year before 2000 or after 2099 listed
        // and selectable; width 4 pads the years to one length.
        columns.addView(createPicker(range(Math.min(MIN_YEAR, year), Math.max(MAX_YEAR, year), 4), year, text -> {
            year = Integer.parseInt(text);
            // The year decides February's length, so both the year and month columns rebuild the
            // days.
            refreshDays();
        }), columnParams(height));
        columns.addView(createPicker(range(1, 12, 2), month, text -> {
            month = Integer.parseInt(text);
            refreshDays();
        }), columnParams(height));
        // Built from the starting month's length; the day, hour and minute listeners only store
        // their value.
        dayPicker = createPicker(range(1, daysInMonth(), 2), day, text -> day = Integer.parseInt(text));
        columns.addView(dayPicker, columnParams(height));
        // showTime is read here only once, so calling setShowTime after showPicker leaves the
        // columns unchanged while getSelectedDate follows the new flag.
        if (showTime)
        {
            columns.addView(createPicker(range(0, 23, 2), hour, text -> hour = Integer.parseInt(text)),
                columnParams(height));
            columns.addView(createPicker(range(0, 59, 2), minute, text -> minute = Integer.parseInt(text)),
                columnParams(height));
        }
        root.addView(columns);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissed before the listener runs; the listener gets the fields as they stood
                // when OK was tapped.
                dismiss();
                if (listener != null)
                {
                    listener.onDateSelected(getSelectedDate());
                }
            }
        });
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        setContentView(root);
        show();
    }

    /**
     * The current choice, zero-padded: "yyyy-MM-dd HH:mm", or "yyyy-MM-dd" without time.
     */
    private String getSelectedDate()
    {
        // Locale.ROOT keeps ASCII digits whatever the device locale; with time shown, hour 9 and
        // minute 5 append " 09:05".
        String date = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day);
        if (showTime)
        {
            date = date + String.format(Locale.ROOT, " %02d:%02d", hour, minute);
        }
        return date;
    }

    private PickerView createPicker(List<String> items, int selected, PickerView.OnSelectListener onSelect)
    {
        PickerView picker = new PickerView(getContext());
        picker.setData(items);
        // Padded to the width of the first item so the text matches a list entry: month 3 becomes
        // "03" and years are 4 wide.
        picker.setSelected(pad(selected, items.get(0).length()));
        picker.setOnSelectListener(onSelect);
        return picker;
    }

    /**
     * Rebuilds the day column for the chosen year and month; a day past the month's end moves to
     * its last day.
     */
    private void refreshDays()
    {
        int maxDay = daysInMonth();
        // Clamping keeps the result a real date: day 31, after the month changes to one with 30
        // days, becomes 30.
        if (day > maxDay)
        {
            day = maxDay;
        }
        // Guards calls made before the day column exists, since the year column is created first.
        if (dayPicker != null)
        {
            dayPicker.setData(range(1, maxDay, 2));
            dayPicker.setSelected(pad(day, 2));
        }
    }

    private int daysInMonth()
    {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, and day 1 is set, so a day such as 31 cannot roll
        // the calendar into the next month before the maximum is read.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static LinearLayout.LayoutParams columnParams(int height)
    {
        // Width 0 with weight 1 shares the row equally among the three or five columns.
        return new LinearLayout.LayoutParams(0, height, 1f);
    }

    private static List<String> range(int from, int to, int width)
    {
        List<String> items = new ArrayList<>(to - from + 1);
        for (int i = from; i <= to; i++)
        {
            items.add(pad(i, width));
        }
        return items;
    }

    private static String pad(int value, int width)
    {
        // Builds a format such as "%02d", so 7 with width 2 gives "07".
        return String.format(Locale.ROOT, "%0" + width + "d", value);
    }

    private static Date parse(String text, String pattern)
    {
        if (text == null || text.isEmpty())
        {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
        // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling them
        // over.
        format.setLenient(false);
        // Trimmed so that surrounding spaces do not make both patterns fail at position 0.
        return format.parse(text.trim(), new ParsePosition(0));
    }

    /**
     * Receives the chosen date when OK is tapped.
     */
    public interface OnDateSelectedListener
    {
        void onDateSelected(String date);
    }
}
