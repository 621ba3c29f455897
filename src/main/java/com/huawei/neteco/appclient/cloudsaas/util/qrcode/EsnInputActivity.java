/*
 * Separate full-screen ESN entry, launched by EsnCaptureActivity with its INPUT_TYPE request code.
 * Confirm returns the typed text in an "esn" extra with RESULT_OK and refuses empty text with a
 * toast; close finishes without setting a result. initListeners attaches this activity as click
 * listener to the views that initViews finds, so initViews must run first.
 */
package com.huawei.neteco.appclient.cloudsaas.util.qrcode;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

public class EsnInputActivity extends BaseActivity implements View.OnClickListener {

    private EditText esnEditText;

    private TextView confirmButton;

    private TextView cancelButton;

    private InputMethodManager inputMethodManager;

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // The input manager is obtained in this hook; submitEsn checks it for null before using
        // it.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected int getLayoutId() {
        return 2131558438;
    }

    @Override
    protected int getContainerId() {
        return R.id.content_container;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.confirm_button) {
            submitEsn(true);
        } else if (view.getId() == R.id.close_input_button) {
            // No result is set here, so the caller receives RESULT_CANCELED with null data and its
            // onActivityResult returns early.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * onClick always passes true, so empty text always stops at the toast and never returns an
     * empty ESN.
     */
    private void submitEsn(boolean code) {
        String esn = esnEditText.getText().toString();
        if (esn.equals("") && code) {
            MessageUtils.showToast(getString(2131820947));
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("esn", esn);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);

        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(esnEditText.getWindowToken(), 0);
        }
    }

    @Override
    protected void initViews() {
        esnEditText = findViewById(R.id.esn_input);
        confirmButton = findViewById(R.id.confirm_button);
        cancelButton = findViewById(R.id.close_input_button);
    }

    @Override
    protected void initListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

}
