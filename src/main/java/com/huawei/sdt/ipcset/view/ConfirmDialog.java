/*
 * Shows a two-button confirmation dialog. The setters only store the title, message, button labels
 * and listeners, and onCreate copies them into the inflated layout. Callers set texts before the
 * dialog is first shown. onCreate finds the views, puts any non-null text over the layout's
 * defaults and wires each button to its listener. The click handlers read the listener fields at
 * click time, so a listener set after showing still takes effect. Text set after onCreate never
 * reaches the views.
 */
package com.huawei.sdt.ipcset.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;

public class ConfirmDialog extends Dialog
{

    private Button yesButton;

    private Button noButton;

    private String titleText;

    private String messageText;

    private String yesText;

    private String noText;

    private OnPositiveListener positiveListener;

    private OnNegativeListener negativeListener;

    private TextView titleView;

    private TextView messageView;

    public ConfirmDialog(Context context)
    {
        // The MyDialog style resource supplies the dialog's theme; no content view exists until
        // onCreate runs.
        super(context, R.style.MyDialog);
    }

    public void setMessageText(String message)
    {
        this.messageText = message;
    }

    /**
     * A null label keeps any label set earlier rather than clearing it, but the listener is always
     * replaced, so passing null removes the click callback.
     */
    public void setNegativeButton(String negativeText, OnNegativeListener listener)
    {
        if (negativeText != null)
        {
            this.noText = negativeText;
        }

        this.negativeListener = listener;
    }

    public void setTitleText(String title)
    {
        this.titleText = title;
    }

    public void setPositiveButton(String positiveText, OnPositiveListener listener)
    {
        if (positiveText != null)
        {
            this.yesText = positiveText;
        }
        this.positiveListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout);
        // Touches outside the window do not dismiss it, so the user has to pick one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        // findViews must run first, because applyTexts and bindListeners both dereference the view
        // fields it fills.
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
        if (yesText != null)
        {
            yesButton.setText(yesText);
        }
        if (noText != null)
        {
            noButton.setText(noText);
        }
    }

    private void findViews()
    {
        yesButton = findViewById(R.id.yes);
        noButton = findViewById(R.id.no);
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.message);
    }

    private void bindListeners()
    {
        // Neither handler dismisses the dialog; closing it is left to the listener.
        yesButton.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (positiveListener != null)
                {
                    positiveListener.onPositive();
                }

            }
        });
        noButton.setOnClickListener(new android.view.View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (negativeListener != null)
                {
                    negativeListener.onNegative();
                }
            }
        });
    }

    public interface OnNegativeListener
    {
        void onNegative();
    }

    public interface OnPositiveListener
    {
        void onPositive();
    }
}
