/*
 * Keeps a process-wide stack of Activity objects behind a lazily created singleton. The stack is a
 * static field, so setStack replaces it for every caller. addActivity recreates the stack if it
 * was set to null, and removeActivity ignores a null argument.
 */
package com.huawei.sdt.ipcset.util2;

import android.app.Activity;

import java.util.Stack;

/**
 *
 * Activity管理类
 */
public final class ActivityStack {
    private static Stack<Activity> stack;

    private static volatile ActivityStack inst = null;

    private ActivityStack() {
        setStack(new Stack<Activity>());
    }

    public static ActivityStack getInstance() {
        if (null == inst) {
            inst = new ActivityStack();
        }

        return inst;
    }

    public static void setStack(Stack<Activity> stack) {
        ActivityStack.stack = stack;
    }

    public void addActivity(Activity act) {
        if (null == stack) {
            setStack(new Stack<Activity>());
        }

        stack.add(act);
    }

    public void removeActivity(Activity act) {
        if (null != act) {
            stack.remove(act);
        }
    }
}
