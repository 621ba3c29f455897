/*
 * Reverts an EditText to its previous text when an edit produces non-empty text that the
 * subclass's isValid rejects; empty text is always kept. The snapshot taken before each change
 * supplies the restored text, and the change start becomes the cursor.
 */
package com.huawei.neteco.appclient.cloudsaas.common;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class ValidatingTextWatcher implements TextWatcher {
    private int cursorPosition;
    private EditText editText;
    private String previousText;

    public abstract boolean isValid(String str);

    public ValidatingTextWatcher(EditText editText2) {
        this.editText = editText2;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.previousText = charSequence.toString();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        this.cursorPosition = i;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Restore the previous text when the new input is rejected
        if (!TextUtils.isEmpty(editable.toString()) && !isValid(editable.toString())) {
            // Saved before setText, which re-enters this watcher and overwrites cursorPosition.
            // For example, typing "a" after "12" reverts to "12" with the cursor at 2.
            int i = this.cursorPosition;
            this.editText.setText(this.previousText);
            this.editText.setSelection(i);
        }
    }
}
