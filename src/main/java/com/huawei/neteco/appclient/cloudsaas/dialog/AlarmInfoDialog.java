/*
 * Shows a message in a themed dialog whose OK and Cancel buttons both just dismiss it. A
 * cancelable flag decides whether the back key may close it. The views are looked up in onCreate,
 * so the message given to the constructor appears once the dialog is first shown.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

/**
 * @Description: 告警提示对话框
 */
public class AlarmInfoDialog extends Dialog implements View.OnClickListener {
    /**
     * context
     */
    private Context context;

    /**
     * message
     */
    private String message;

    /**
     * messageTextView
     */
    private TextView messageTextView;

    /**
     * 屏幕适配组件
     */
    private ScreenAdapter themeHelper = ScreenAdapter.getLandscape();

    /**
     * 是否可以取消
     */
    private boolean cancelable;

    /**
     * 有参构造函数
     *
     * @param context 上下文
     * @param message 提醒内容
     */
    public AlarmInfoDialog(Context context, String message, boolean cancelable) {
        // Uses the R.style.dialog theme for every instance.
        super(context, R.style.dialog);
        this.context = context;
        this.cancelable = cancelable;
        this.message = message;
    }

    /**
     * 初始化View
     *
     * @param context 上下文
     */
    private void initViews(Context context) {
        // Must run after setContentView in onCreate, because before that the layout is not
        // attached and these ids cannot be found.
        messageTextView = findViewById(R.id.text_message);
        messageTextView.setText(message);
        Button btnOk = findViewById(R.id.btn_dialog_confirm_ok);
        Button btnCancel = findViewById(R.id.btn_dialog_confirm_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    /**
     * 撤销关闭
     */
    public void close() {
        dismiss();
    }

    /**
     * 真正的点击触发事件
     */
    public void onConfirm() {
        dismiss();
    }

    /**
     * 事件绑定
     *
     * @param view 点击的View
     */
    public void onClick(View view) {
        // Clicks from any other view, such as the parent layout registered in onCreate, match
        // neither id and are ignored.
        if (view.getId() == R.id.btn_dialog_confirm_ok) {
            onConfirm();
        } else if (view.getId() == R.id.btn_dialog_confirm_cancel) {
            close();
        }
    }

    /**
     * 初始View
     *
     * @param savedInstanceState 需要保存的实例
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_info_dialog_view);
        initViews(this.context);
        LinearLayout layoutParent = findViewById(R.id.dialog_linear);
        // Setting this listener makes the parent layout clickable, but onClick ignores its id, so
        // a tap on the background does nothing.
        layoutParent.setOnClickListener(this);
        themeHelper.adapt(layoutParent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key returns true, so no key event reaches the default Dialog handling; back
        // dismisses only when cancelable and is otherwise swallowed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!cancelable) {
                    return true;
                }
                this.dismiss();
                break;
            default:
                break;
        }

        return true;
    }
}
