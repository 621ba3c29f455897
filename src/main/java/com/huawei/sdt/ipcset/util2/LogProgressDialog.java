/*
 * A dialog in the MyDialog style that inflates log_progress_dialog when it is created. Touches
 * outside it do not close it, so code or the back key must.
 */
package com.huawei.sdt.ipcset.util2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.huawei.sdt.ipcset.R;

/**
 *
 *
 * 进度dialog
 */
public class LogProgressDialog extends Dialog {

    public LogProgressDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    private void initViews() {
        ProgressBar progressBar = findViewById(R.id.oneclick_progressbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.log_progress_dialog);
        setCanceledOnTouchOutside(false);
        initViews();
    }

}
