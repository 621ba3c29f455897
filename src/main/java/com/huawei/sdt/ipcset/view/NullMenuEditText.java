/*
 * Edit text with long press and text selection turned off, and with every context menu action
 * swallowed so cut, copy and paste never reach it.
 */
package com.huawei.sdt.ipcset.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * <b>功能：</b>禁用弹出菜单的TextView<br>
 */
@SuppressLint("AppCompatCustomView")
public class NullMenuEditText extends EditText
{
    public NullMenuEditText(Context context, AttributeSet attr)
    {
        super(context, attr);
        this.setLongClickable(false);
        this.setTextIsSelectable(false);
    }

    @Override
    public boolean onTextContextMenuItem(int id)
    {
        // Returns true without calling the superclass, so the item counts as handled but nothing
        // is done.
        return true;
    }

}
