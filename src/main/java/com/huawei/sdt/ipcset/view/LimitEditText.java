/*
 * Edit text that rejects committed text unless the whole chunk falls into one allowed class of
 * characters. Every input connection given to the keyboard is wrapped in FilteredInputConnection,
 * and only its commitText filters. Key events and selection pass straight through, and text
 * entered by other paths, such as the context menu or setText, is not checked.
 */
package com.huawei.sdt.ipcset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

public class LimitEditText extends androidx.appcompat.widget.AppCompatEditText
{

    public LimitEditText(Context context)
    {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        return new FilteredInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    // accepts only Chinese characters, letters, digits or "_"
    static final class FilteredInputConnection extends InputConnectionWrapper implements android.view.inputmethod.InputConnection
    {
        private FilteredInputConnection(InputConnection target, boolean mutable)
        {
            super(target, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition)
        {
            // The chunk must match one pattern entirely, so a commit such as a1 passes but a_
            // fails as a whole. Returning false drops the chunk without changing the field.
            if (!(text.toString().matches("[\u4E00-\u9FA5]+")) && !(text.toString().matches("[0-9a-zA-Z]+")) && !("_".equals(text
                .toString())))
            {
                return false;
            }
            else
                return super.commitText(text, newCursorPosition);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event)
        {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end)
        {
            return super.setSelection(start, end);
        }
    }

}
