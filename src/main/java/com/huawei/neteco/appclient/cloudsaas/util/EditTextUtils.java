/*
 * Holds a static helper that blocks copy and cut in a given EditText; the class cannot be
 * instantiated.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Helpers for input fields.
 */
public final class EditTextUtils
{
    private EditTextUtils()
    {
    }

    /**
     * Keeps a password field's text from leaving it: no long-press menu and no selection action
     * mode, so nothing can be copied or cut out of it.
     */
    public static void protectPasswordInput(EditText editText)
    {
        // Stops a long press from starting text selection and its menu.
        editText.setLongClickable(false);
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu)
            {
                // Returning false cancels the action mode before it shows, so no copy, cut or
                // select-all items ever appear.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem)
            {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode)
            {
            }
        });
    }
}
