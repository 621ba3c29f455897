/*
 * Shows a non-cancelable, centered message dialog owned by an Activity, used as a busy indicator.
 * The constructor builds the window only for type 1 or type 2 (MULT_LINE_MESSAGE). The showing
 * flag records whether showWithMessage succeeded, so ProgressHandler can choose between showing
 * the dialog and updating its text. In type 2, setMessage appends a new line instead of replacing
 * the text.
 */
package com.huawei.sdt.ipcset.util2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.util.LineSeparator;

/**
 *
 *
 * 操作时进度dialog
 */
public class LoadingDialog extends Dialog {

    private static final int MULT_LINE_MESSAGE = 2;

    /**
     * Set only by showWithMessage and cleared by dismiss. A dialog shown through plain show()
     * leaves it false.
     */
    private boolean showing = false;

    private TextView tv;

    /**
     * Defaults to 1. Any other value except 2 gets no layout and leaves tv null, so setMessage
     * then does nothing.
     */
    private int type = 1;

    public LoadingDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        initWindow(context);
    }

    public LoadingDialog(Context context, int type) {
        super(context, R.style.CustomProgressDialog);
        this.type = type;
        initWindow(context);
    }

    private void initWindow(Context context) {
        this.setCancelable(false);

        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // showWithMessage later checks this owner so the dialog is not shown over a finishing
        // Activity.
        setOwnerActivity((Activity) context);

        Window dlgWindow = getWindow();

        if ((type == 1) || (type == MULT_LINE_MESSAGE)) {
            dlgWindow.setContentView(R.layout.b_dlg_stub_progress_indeterminate);
            WindowManager.LayoutParams params = dlgWindow.getAttributes();
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            params.gravity = Gravity.CENTER;
            // 占手机宽度的90%，高度自适应
            params.width = display.getWidth() * 9 / 10;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            dlgWindow.setAttributes(params);

            setWindowBackground(dlgWindow, context);

            tv = findViewById(R.id.content);
            // LinkMovementMethod lets the user tap links in the message text.
            tv.setMovementMethod(new LinkMovementMethod());

            int colorRes = context.getResources().getColor(R.color.black);
            tv.setTextColor(colorRes);
        }
    }

    private boolean isActivityAlive(Activity activity) {
        return null != activity && !activity.isFinishing();
    }

    private static void setWindowBackground(Window window, Context context) {
        int colorRes = context.getResources().getColor(R.color.WhiteBg);
        // A color value of 0 skips the rounded background and keeps the one from the style.
        if (colorRes == 0) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        float cornor = 3;
        drawable.setCornerRadius(cornor);
        drawable.setColor(colorRes);

        window.setBackgroundDrawable(drawable);
    }

    public boolean isProgressing() {
        return showing;
    }

    @Override
    public void dismiss() {
        try {
            // showing is cleared only when super.dismiss() returns normally. If it throws, the
            // flag stays true.
            super.dismiss();
            showing = false;
        } catch (Exception e) {
            Log.e("ProgressDialog", e.toString());
        }
    }

    public void showWithMessage(final String text) {
        // Does nothing while already showing, or when the owner Activity is null or finishing, so
        // repeated calls show the dialog only once.
        if (!showing && isActivityAlive(getOwnerActivity())) {
            try {
                show();
                tv.setText(text);
                showing = true;
            } catch (Exception e) {
                Log.e("ProgressDialog", e.toString());
            }
        }
    }

    public void setMessage(final String text) {
        if (null == tv) {
            return;
        }
        if (type == MULT_LINE_MESSAGE) {
            // In type 2, text "A" followed by setMessage("B") gives "A", then LINE_SEPARATOR, then
            // "B".
            tv.setText(tv.getText() + LineSeparator.LINE_SEPARATOR + text);
        } else {
            tv.setText(text);
        }
    }
}
