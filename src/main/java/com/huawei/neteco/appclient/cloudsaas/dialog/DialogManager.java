/*
 * Keeps one static stack of BottomListDialogs for the whole process. show hides the current top
 * dialog, then pushes and shows a new one that neither back nor an outside touch can cancel;
 * dismissAll releases and empties the stack.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

/**
 * 底部列表Dialog管理工具类
 */
public class DialogManager {
    /**
     * dialogStack
     */
    private static LinkedList<BottomListDialog> dialogStack = new LinkedList<>();

    /**
     * Needs a non-empty stack, because getLast throws NoSuchElementException otherwise. The top
     * dialog is released here and again when popped, which release allows because it checks for
     * null.
     */
    public static void dismissAll() {
        dialogStack.getLast().release();
        while (!dialogStack.isEmpty()) {
            dialogStack.removeLast().release();
        }
    }

    /**
     * Only hides the top dialog, which stays on the stack; it throws on an empty stack, which show
     * avoids by checking first.
     */
    public static void dismissTop() {
        dialogStack.getLast().dismiss();
    }

    public static void show(Context context, List<String> items, BottomListDialog.OnItemClickListener itemClick) {
        // 如果有上一个dialog，则消失掉
        if (!dialogStack.isEmpty()) {
            dismissTop();
        }
        dialogStack.add(new BottomListDialog(context).create().setCancelable(false).setCanceledOnTouchOutside(false)
                .setItems(items, itemClick));
        dialogStack.getLast().show();
    }

}
