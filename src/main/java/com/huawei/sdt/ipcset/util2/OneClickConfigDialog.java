/*
 * Displays the result of a one-click configuration: a title image, a message and a back button, or
 * a progress bar while work runs. The setters only store resource ids. onCreate inflates the
 * layout, finds the views, applies the stored ids and wires the button, so the ids must be set
 * before the dialog is first shown. The back button forwards clicks to an optional
 * OnBackClickListener.
 */
package com.huawei.sdt.ipcset.util2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;

/**
 *
 *
 * 一键配置结果界面
 */
public class OneClickConfigDialog extends Dialog {

    private ProgressBar progressBar;

    private ImageView titleImage;

    private TextView messageView;

    private Button backButton;

    private OnBackClickListener listener;

    /**
     * -1 means not set. applyResources skips any field still at -1, so the layout's own content
     * stays in place.
     */
    private int titleRes = -1;

    private int messageRes = -1;

    private int buttonTextRes = -1;

    public interface OnBackClickListener {
        void onBackClick();
    }

    public OneClickConfigDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    private void applyResources() {

        if (-1 != titleRes) {
            titleImage.setImageResource(titleRes);
        }

        if (-1 != messageRes) {
            messageView.setText(messageRes);
        }

        if (-1 != buttonTextRes) {
            backButton.setText(buttonTextRes);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // With no listener a click does nothing, and the dialog is not dismissed here
                // either way.
                if (null != listener) {
                    listener.onBackClick();
                }
            }
        });
    }

    private void findViews() {
        backButton = findViewById(R.id.back_oneclick_dialog);
        titleImage = findViewById(R.id.oneclick_title);
        messageView = findViewById(R.id.oneclick_message);
        progressBar = findViewById(R.id.oneclick_progressbar);
        // The progress bar starts hidden, and showProgress later switches the dialog into progress
        // mode.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Uses views found in onCreate, so it must not be called before the dialog has been created.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        titleImage.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
    }

    /**
     * Overrides Dialog.setTitle to store an image resource for titleImage instead of setting
     * window title text. The value takes effect only in onCreate.
     */
    @Override
    public void setTitle(int titleId) {
        titleRes = titleId;
    }

    public void setButtonTextRes(int textId) {
        buttonTextRes = textId;
    }

    public void setMessageRes(int messageId) {
        messageRes = messageId;
    }

    public void setListener(OnBackClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ipc_oneclick_config_dialog);
        findViews();
        applyResources();
        bindListeners();
    }

}
