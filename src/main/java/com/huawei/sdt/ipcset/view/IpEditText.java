/*
 * A compound view of four EditText boxes, inflated from ipc_iptext, for typing an IPv4 address
 * with one octet in each box. Each box's TextWatcher stores its trimmed text in the matching
 * segment field and runs that box's check. That check moves focus forward from boxes one to three
 * once the value is 100–255 or has three or more digits, or when a dot is typed, and it shows a
 * toast for values of 256 or more. Key listeners on boxes two to four move focus back when Delete
 * is pressed in an empty box. getText and getTextGate build the address from the segment fields,
 * not from the boxes, and setText fills the boxes only for a value that matches the IPv4 pattern.
 */
package com.huawei.sdt.ipcset.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util2.DialogUtil;

/**
 * <p>IPv4地址编辑控件</p>
 * <p>过滤非法输入并自动分段。</p>
 */
public class IpEditText extends LinearLayout {

    /**
     * 第一个输入框
     */
    private EditText edit1;

    /**
     * 第二个输入框
     */
    private EditText edit2;

    /**
     * 第三个输入框
     */
    private EditText edit3;

    /**
     * Unlike the other three boxes, edit4 has no public getter and is reached only inside this
     * class.
     */
    private EditText edit4;

    /**
     * 输入错误提示语
     */
    private String errorMessage;

    /**
     * The segment fields hold each box's trimmed text as its watcher last saw it; each stays null
     * until its box first changes, and the key listeners and getText read them.
     */
    private String segment1;

    private String segment2;

    private String segment3;

    private String segment4;

    /**
     * Overwritten by each call to getText or getTextGate and used only as their return value.
     */
    private String fullText;

    public IpEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ipc_iptext, this);
        edit1 = findViewById(R.id.edit1);
        edit2 = findViewById(R.id.edit2);
        edit3 = findViewById(R.id.edit3);
        edit4 = findViewById(R.id.edit4);
        bindListeners(context);
        // Watchers fire only on edits, which come after construction, so errorMessage is set
        // before any check can use it.
        errorMessage = getResources().getString(R.string.ipc_camera_input_error);
    }

    /**
     * <p>校验IPv4第二段。</p>
     *
     * @param context 上下文
     */
    private void checkSegment2(Context context) {
        // Unlike checkSegment1, these three tests run on their own rather than as an else-if
        // chain: "200" moves focus to edit3, "300" shows a toast and keeps focus, and "012" sets
        // the field to "12" and moves focus while the box still shows "012".
        boolean lessThan256 = Integer.parseInt(segment2) < 256;
        boolean inValidRange = lessThan256 && Integer.parseInt(segment2) > 99;
        if (inValidRange) {
            edit3.setFocusable(true);
            edit3.requestFocus();
        }

        // 错误提示
        if (Integer.parseInt(segment2) >= 256) {
            DialogUtil.showToast(context, errorMessage, false);
        }

        lessThan256 = Integer.parseInt(segment2) < 100;
        if (segment2.length() >= 3 && lessThan256) {
            segment2 = stripLeadingZeros(segment2);
            edit3.setFocusable(true);
            edit3.requestFocus();
        }
    }

    /**
     * <p>空字符串返回"0"，否则原样返回。</p>
     *
     * @param value 原始字符串
     * @return 非空字符串
     */
    @NonNull
    private String emptyToZero(String value) {
        // Used after leading zeros are removed, so all-zero input such as "000" becomes "0"
        // instead of an empty string.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    /**
     * <p>绑定各输入框监听。</p>
     *
     * @param context 上下文
     */
    private void bindListeners(final Context context) {
        edit1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Handling runs in onTextChanged, so a handler that calls setText on the same box
                // runs this watcher again with the new text.
                onSegment1Changed(charSequence, context);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edit2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onSegment2Changed(charSequence, context);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edit3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onSegment3Changed(charSequence, context);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edit4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                onSegment4Changed(charSequence, context);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        edit2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Triggers on any non-UP Delete event when this box is already empty; returning
                // false still lets the box handle the key normally.
                boolean backwardKey = TextUtils.isEmpty(segment2) && event.getAction() != KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_DEL;

                if (backwardKey) {
                    edit1.setFocusable(true);
                    // segment1 is null until edit1 has changed at least once, so the cursor is
                    // placed only when there is recorded text.
                    if (segment1 != null) {
                        edit1.setSelection(segment1.length());
                    }
                    edit1.requestFocus();
                }
                return false;
            }
        });
        edit3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean backwardKey = TextUtils.isEmpty(segment3) && event.getAction() != KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_DEL;
                if (backwardKey) {
                    edit2.setFocusable(true);
                    if (segment2 != null) {
                        edit2.setSelection(segment2.length());
                    }
                    edit2.requestFocus();
                }
                return false;
            }
        });

        edit4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean backwardKey = TextUtils.isEmpty(segment4) && event.getAction() != KeyEvent.ACTION_UP &&
                        keyCode == KeyEvent.KEYCODE_DEL;
                if (backwardKey) {
                    edit3.setFocusable(true);
                    if (segment3 != null) {
                        edit3.setSelection(segment3.length());
                    }
                    edit3.requestFocus();
                }
                return false;
            }
        });
    }

    /**
     * <p>处理第四段输入。</p>
     *
     * @param charSequence 当前输入
     * @param context 上下文
     */
    private void onSegment4Changed(CharSequence charSequence, Context context) {
        segment4 = charSequence.toString().trim();
        // An empty box skips the check, so clearing box four never shows a toast.
        if (!TextUtils.isEmpty(segment4)) {
            checkSegment4(context);
        }
    }

    /**
     * <p>处理第一段输入。</p>
     *
     * @param charSequence 当前输入
     * @param context 上下文
     */
    private void onSegment1Changed(CharSequence charSequence, Context context) {
        segment1 = charSequence.toString().trim();
        if (!TextUtils.isEmpty(segment1)) {
            // Text without a dot is range-checked, and text with a dot means "go to the next box":
            // typing "19." moves focus to edit2 and rewrites edit1 as "19".
            if (segment1.indexOf(".") == -1) {
                checkSegment1(context);
            }

            if (segment1.indexOf(".") > -1) {
                moveFromSegment1();
            }
        }
    }

    /**
     * <p>处理第三段输入。</p>
     *
     * @param charSequence 当前输入
     * @param context 上下文
     */
    private void onSegment3Changed(CharSequence charSequence, Context context) {
        segment3 = charSequence.toString().trim();
        if (!TextUtils.isEmpty(segment3)) {
            if (segment3.indexOf(".") == -1) {
                checkSegment3(context);
            }

            if (segment3.indexOf(".") > -1) {
                commitSegment3();
            }
        }
    }

    /**
     * <p>处理第二段输入。</p>
     *
     * @param charSequence 当前输入
     * @param context 上下文
     */
    private void onSegment2Changed(CharSequence charSequence, Context context) {
        segment2 = charSequence.toString().trim();
        if (!TextUtils.isEmpty(segment2)) {
            handleSegment2Text(context);
        }
    }

    /**
     * <p>清理前置0字符。</p>
     *
     * @param value 原始字符串
     * @return 处理后的字符串
     */
    private String stripLeadingZeros(String value) {
        if (!TextUtils.isEmpty(value)) {
            // Removes every leading zero, so "007" becomes "7"; "000" becomes an empty string and
            // then "0" through emptyToZero.
            value = value.replaceAll("^(0+)", "");
        }
        value = emptyToZero(value);
        return value;
    }

    /**
     * <p>校验IPv4第四段。</p>
     *
     * @param context 上下文
     */
    private void checkSegment4(Context context) {
        boolean hasDot = segment4.indexOf(".") > -1;
        // Any dot, or a value above 255, shows a toast; otherwise only the field is stripped, so
        // "05" is kept as "5" while the box still shows "05". Box four never moves focus.
        boolean outOfEachRange = hasDot || Integer.parseInt(segment4) > 255;
        if (outOfEachRange) {
            DialogUtil.showToast(context, errorMessage, false);
        } else {
            segment4 = stripLeadingZeros(segment4);
        }
    }

    /**
     * <p>第一段输入后移动焦点。</p>
     */
    private void moveFromSegment1() {
        // The dot is removed from the field first so the final setText writes digits only; that
        // setText runs onSegment1Changed again, which now range-checks the text without the dot. A
        // lone "." becomes "0".
        segment1 = segment1.replace(".", "");
        edit2.setFocusable(true);
        if (segment2 != null) {
            edit2.setSelection(segment2.length());
        }
        edit2.requestFocus();
        edit1.setText(stripLeadingZeros(segment1));
    }

    /**
     * <p>校验IPv4第一段。</p>
     *
     * @param context 上下文
     */
    private void checkSegment1(Context context) {
        // 100–255 moves focus, 256 and above shows a toast, and otherwise three or more digits
        // below 100, such as "099", set the field to "99" and move focus.
        boolean lessThan256 = Integer.parseInt(segment1) < 256;
        boolean inValidRange = lessThan256 && Integer.parseInt(segment1) > 99;
        if (inValidRange) {
            edit2.setFocusable(true);
            edit2.requestFocus();
        } else if (Integer.parseInt(segment1) >= 256) {
            DialogUtil.showToast(context, errorMessage, false);
        } else {
            lessThan256 = Integer.parseInt(segment1) < 100;
            if (segment1.length() >= 3 && lessThan256) {
                segment1 = stripLeadingZeros(segment1);
                edit2.setFocusable(true);
                edit2.requestFocus();
            }
        }
    }

    /**
     * <p>提交第二段并移动焦点。</p>
     */
    private void commitSegment2() {
        // commitSegment2 does not call setFocusable on edit3 itself, so removeDotFromSegment2
        // makes that call first.
        if (segment3 != null) {
            edit3.setSelection(segment3.length());
        }
        edit3.requestFocus();
        // Rewriting edit2 runs onSegment2Changed again with the text without the dot.
        edit2.setText(stripLeadingZeros(segment2));
    }

    /**
     * <p>提交第三段并移动焦点。</p>
     */
    private void commitSegment3() {
        // The same steps as moveFromSegment1, applied to box three with focus moving to edit4.
        segment3 = segment3.replace(".", "");
        edit4.setFocusable(true);
        if (segment4 != null) {
            edit4.setSelection(segment4.length());
        }
        edit4.requestFocus();
        edit3.setText(stripLeadingZeros(segment3));
    }

    /**
     * <p>校验IPv4第三段。</p>
     *
     * @param context 上下文
     */
    private void checkSegment3(Context context) {
        boolean lessThan256 = Integer.parseInt(segment3) < 256;
        boolean inValidRange = lessThan256 && Integer.parseInt(segment3) > 99;
        if (inValidRange) {
            edit4.setFocusable(true);
            edit4.requestFocus();
        }

        // 错误提示
        if (Integer.parseInt(segment3) >= 256) {
            DialogUtil.showToast(context, errorMessage, false);
        }

        lessThan256 = Integer.parseInt(segment3) < 100;
        if (segment3.length() >= 3 && lessThan256) {
            segment3 = stripLeadingZeros(segment3);
            edit4.setFocusable(true);
            edit4.requestFocus();
        }
    }

    /**
     * <p>处理第二段输入内容。</p>
     *
     * @param context 上下文
     */
    private void handleSegment2Text(Context context) {
        // As for box one, text without a dot is range-checked and text with a dot moves focus to
        // the next box.
        if (segment2.indexOf(".") == -1) {
            checkSegment2(context);
        }

        if (segment2.indexOf(".") > -1) {
            removeDotFromSegment2();
        }
    }

    /**
     * <p>第二段包含点号时移除点号并移动焦点。</p>
     */
    private void removeDotFromSegment2() {
        segment2 = segment2.replace(".", "");
        edit3.setFocusable(true);
        commitSegment2();
    }

    /**
     * 获取第一个输入框
     *
     * @return EditText
     */
    public EditText getEdit1() {
        return edit1;
    }

    /**
     * 获取第二个输入框
     *
     * @return EditText
     */
    public EditText getEdit2() {
        return edit2;
    }

    /**
     * 获取第三个输入框
     *
     * @return EditText
     */
    public EditText getEdit3() {
        return edit3;
    }

    /**
     * 获取输入的IP地址
     *
     * @return String
     */
    public String getText() {
        if (TextUtils.isEmpty(segment1) || TextUtils.isEmpty(segment2)
                || TextUtils.isEmpty(segment3) || TextUtils.isEmpty(segment4)) {
            fullText = null;
        } else {
            fullText = stripLeadingZeros(segment1) + "." + stripLeadingZeros(segment2) + "."
                    + stripLeadingZeros(segment3) + "." + stripLeadingZeros(segment4);
        }
        return fullText;
    }

    public String getTextGate() {
        if (TextUtils.isEmpty(segment1) || TextUtils.isEmpty(segment2) || TextUtils.isEmpty(segment3)) {
            fullText = null;
        } else {
            fullText = stripLeadingZeros(segment1) + "." + stripLeadingZeros(segment2) + "."
                    + stripLeadingZeros(segment3) + ".1";
        }
        return fullText;
    }

    /**
     * 设置IP的内容
     *
     * @param value 要设置的ip地址值
     */
    public void setText(String value) {
        String regExp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])" + "(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        if (value.matches(regExp)) {
            String[] infos = value.split("\\.");
            // Each setText runs that box's watcher as if the value were typed, which updates the
            // segment fields and can move focus; for example, "192" moves focus to edit2. Each
            // setSelection then puts the cursor at the end of the text.
            edit1.setText(infos[0]);
            edit1.setSelection(infos[0].length());
            edit2.setText(infos[1]);
            edit2.setSelection(infos[1].length());
            edit3.setText(infos[2]);
            edit3.setSelection(infos[2].length());
            edit4.setText(infos[3]);
            edit4.setSelection(infos[3].length());
        }
    }
}
