/*
 * Shows a one-button error dialog. The setters store the title, message, button label and
 * listener, and onCreate inflates dialog_error_layout, applies the non-null texts and attaches the
 * confirm listener. Texts must be set before the first show, because only onCreate copies them
 * into the views.
 */
package com.huawei.sdt.ipcset.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;

public class ErrorDialog extends Dialog
{

    private Button confirmButton;

    private String titleText;

    private String messageText;

    private String confirmText;

    private OnConfirmListener confirmListener;

    private TextView titleView;

    private TextView messageView;

    public ErrorDialog(Context context)
    {
        super(context, R.style.MyDialog);
    }

    public void setMessageText(String message)
    {
        this.messageText = message;
    }

    /**
     * A null label keeps the earlier one, while the listener is always replaced, so null removes
     * the callback.
     */
    public void setConfirmButton(String confirmText, OnConfirmListener listener)
    {
        if (confirmText != null)
        {
            this.confirmText = confirmText;
        }

        this.confirmListener = listener;
    }

    public void setTitleText(String title)
    {
        this.titleText = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_error_layout);
        // A touch outside the window cancels this dialog, and in that case the confirm listener is
        // not called.
        setCanceledOnTouchOutside(true);
        findViews();
        applyTexts();
        bindListeners();

    }

    private void applyTexts()
    {
        if (titleText != null)
        {
            titleView.setText(titleText);
        }
        if (messageText != null)
        {
            messageView.setText(messageText);
        }
        if (confirmText != null)
        {
            confirmButton.setText(confirmText);
        }
    }

    private void findViews()
    {
        // The single button is looked up by the id no inside dialog_error_layout.
        confirmButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }

    private void bindListeners()
    {
        // The handler only forwards the click; dismissing the dialog is up to the listener.
        confirmButton.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (confirmListener != null)
                {
                    confirmListener.onConfirm();
                }
            }
        });

    }

    public interface OnConfirmListener
    {
        void onConfirm();
    }
}
