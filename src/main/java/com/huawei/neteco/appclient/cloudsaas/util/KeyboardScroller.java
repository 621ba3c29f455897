/*
 * Scrolls an activity's root content view so the focused field stays above the soft keyboard.
 * attach installs a global-layout listener on the first child of android.R.id.content. On each
 * layout pass the listener compares the bottom of the focused view with the bottom of the visible
 * window frame and scrolls the content by the difference plus a margin.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 键盘滚动助手
 */
public class KeyboardScroller {

    private View contentView;

    private KeyboardScroller(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        int type = activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN;
        contentView = content.getChildAt(0);
        // The listener holds the only reference to this instance, which is why attach needs no
        // return value; the listener is never removed.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> scrollToFocus());
    }

    public static void attach(Activity activity) {
        new KeyboardScroller(activity);
    }

    private void scrollToFocus() {
        View focus = null;
        if (contentView instanceof ViewGroup) {
            focus = ((ViewGroup) contentView).findFocus();
        } else {
            focus = contentView.findFocus();
        }
        if (focus == null) {
            return;
        }
        Rect rect = new Rect();
        // 获取可见部分
        focus.getWindowVisibleDisplayFrame(rect);
        int[] location = new int[2];
        // 获取在当前窗口中的坐标
        focus.getLocationInWindow(location);

        // A positive y means the field plus its margin reaches below the visible area. Example:
        // field top 1500 px, height 100, visible bottom 1200 and margin 60 give y 460, so the
        // content scrolls 460 px further; a negative y scrolls back up, clamped at 0.
        int y = location[1] + focus.getMeasuredHeight() - rect.bottom + KeyboardUtils.dp2pxDefault(20.0F);
        if (y == 0) {
            return;
        }
        contentView.scrollTo(0, Math.max(contentView.getScrollY() + y, 0));
    }

}
