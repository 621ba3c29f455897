/*
 * An abstract confirmation dialog that shows a message and routes OK to onConfirm, which
 * subclasses implement, and Cancel to onCancel, which dismisses. The cancelable flag both hides
 * check_layout and decides whether the back key closes the dialog. The views are looked up in
 * onCreate, so they exist only once the dialog has been shown.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

/**
 * 可自定义的确认的dialog
 */
public abstract class ConfirmDialog extends Dialog implements View.OnClickListener {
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
     * checkLayout
     */
    private RelativeLayout checkLayout;

    /**
     * 屏幕适配组件
     */
    private ScreenAdapter themeHelper = ScreenAdapter.getLandscape();

    /**
     * 是否可以取消
     */
    private boolean cancelable;

    /**
     * 父布局容器
     */
    private LinearLayout linearParent;

    /**
     * 有参构造函数
     *
     * @param context    上下文
     * @param message    提醒内容
     * @param cancelable 确认框是否有取消
     */
    public ConfirmDialog(Context context, String message, boolean cancelable) {
        // Uses the R.style.dialog theme, as AlarmInfoDialog does.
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
        checkLayout = findViewById(R.id.check_layout);
        messageTextView = findViewById(R.id.text_message);
        messageTextView.setText(message);
        Button btnOk = findViewById(R.id.btn_dialog_confirm_ok);
        Button btnCancel = findViewById(R.id.btn_dialog_confirm_cancel);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        // When the dialog is not cancelable, check_layout is removed from layout, but the Cancel
        // button listener is still attached.
        if (!cancelable) {
            checkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 撤销关闭
     */
    public void onCancel() {
        // Subclasses that override this must dismiss the dialog themselves if it should still
        // close, since onClick only calls this method.
        dismiss();
    }

    /**
     * 真正的点击触发事件
     */
    public abstract void onConfirm();

    /**
     * 事件绑定
     *
     * @param view 点击的View
     */
    public void onClick(View view) {
        // OK only calls onConfirm without dismissing, so the subclass decides whether the dialog
        // closes.
        if (view.getId() == R.id.btn_dialog_confirm_ok) {
            onConfirm();
        } else if (view.getId() == R.id.btn_dialog_confirm_cancel) {
            onCancel();
        }
    }

    /**
     * 初始View
     *
     * @param savedInstanceState 需要保存的实例
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog_view);
        initViews(this.context);
        linearParent = findViewById(R.id.dialog_linear);
        // Setting this listener makes the parent clickable; onClick matches neither button id for
        // it, so a tap on the background does nothing.
        linearParent.setOnClickListener(this);
        themeHelper.adapt(linearParent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every key returns true, so default Dialog key handling never runs; back dismisses only
        // when cancelable and is otherwise swallowed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (!cancelable) {
                    return true;
                }
                dismiss();
                break;
            default:
                break;
        }

        return true;
    }
}
