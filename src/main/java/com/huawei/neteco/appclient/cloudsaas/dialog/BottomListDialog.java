/*
 * Builds a bottom-anchored sheet that lists strings with a cancel entry and reports the tapped
 * row's index to a listener. Order of calls matters. create() inflates the layout and makes the
 * Dialog, which setCancelable, setCanceledOnTouchOutside, show and dismiss all dereference.
 * setItems must come before show, because show rebuilds the rows from the stored list. release
 * dismisses and drops the Dialog, so create is needed again after it. The configuration methods
 * return this so calls can be chained, as DialogManager does.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

import java.util.List;

/**
 * 底部List弹框
 */

public class BottomListDialog {
    /**
     * context
     */
    private Context context;

    /**
     * 屏幕适配组件
     */
    private ScreenAdapter themeHelper = ScreenAdapter.getPortrait();

    /**
     * 显示
     */
    private Display display;

    /**
     * dialog
     */
    private Dialog dialog;

    /**
     * scrollView
     */
    private ScrollView scrollView;


    /**
     * 列表项布线容器
     */
    private LinearLayout llTxt;

    /**
     * cancelTextView
     */
    private TextView cancelTextView;

    /**
     * 列表项list
     */
    private List<String> items;

    /**
     * 列表项点击监听器
     */
    private OnItemClickListener itemClick;

    /**
     * 默认构造函数
     *
     * @param context 上下文
     */
    public BottomListDialog(Context context) {
        // The window manager is used only to reach the default display, whose width create later
        // uses as the sheet's minimum width.
        this.context = context;
        WindowManager windowManager = (WindowManager) this.context.getSystemService(
                Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * 设置数据
     */
    private void setData(List<String> items) {
        // A null or empty list adds no rows, so the container stays empty after show has cleared
        // it.
        if ((items == null) || (items.size() <= 0)) {
            return;
        }
        int size = items.size();
        // 高度控制 当数量多时
        if (size >= 5) {
            // 默认设置为高度为5个Item的高度
            float scale = context.getResources().getDisplayMetrics().density;
            // Converts 45dp to pixels, truncating; at density 2.0 this is (int) 90.2 = 90.
            int newOffsetHeight1 = (int) (45 * scale + 0.2f);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            // Limits the scroll area to five rows plus 10 before screen scaling: at density 2.0
            // that is 90 * 5 + 10 = 460. Lists with fewer than five items keep the layout's own
            // height.
            params.height = themeHelper.scaleHeight(newOffsetHeight1 * 5 + 10);
            scrollView.setLayoutParams(params);
        }

        for (int i = 0; i < size; i++) {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.action_item, null);
            TextView txtValue = layoutView.findViewById(R.id.txt_value);
            View dividerView = layoutView.findViewById(R.id.line_divider);
            txtValue.setText(items.get(i));

            // The lambda needs an effectively final copy of i, so each row reports its own
            // zero-based position.
            final int index = i;
            txtValue.setOnClickListener(view -> itemClick.onItemClick(index));

            // 分隔线逻辑
            if (i == size - 1) {
                // Only the last row hides its divider, so dividers appear only between rows.
                dividerView.setVisibility(View.GONE);
            }
            llTxt.addView(layoutView);
        }
    }

    /**
     * 设置items和监听器
     *
     * @param items     文字数组
     * @param itemClick 点击监听器
     */
    public BottomListDialog setItems(List<String> items, OnItemClickListener itemClick) {
        this.items = items;
        this.itemClick = itemClick;
        return this;
    }

    /**
     * 构造创建dialog
     */
    public BottomListDialog create() {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_bottom_list_view, null);
        // Scales the inflated layout with the portrait ScreenAdapter before the dialog is built.
        themeHelper.adapt((LinearLayout) view.findViewById(R.id.pop_layout));

        view.setMinimumWidth(display.getWidth());
        scrollView = view.findViewById(R.id.sl_content);
        llTxt = view.findViewById(R.id.ll_txtarea);

        TextView titleTextView = view.findViewById(R.id.txt_title);
        cancelTextView = view.findViewById(R.id.txt_cancel);

        // The cancel row only dismisses; the item listener is not called.
        cancelTextView.setOnClickListener(v -> dismiss());

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Bottom-left gravity with zero offsets pins the sheet to the bottom edge, and the minimum
        // width set above makes it span the display.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        return this;
    }

    /**
     * 关闭
     */
    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 释放
     */
    public void release() {
        // Checks for null, so repeated calls, or a call before create, do nothing beyond clearing
        // the field.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * 设置是否可以取消
     *
     * @param cancelable 是否可以取消
     */
    public BottomListDialog setCancelable(boolean cancelable) {
        // Requires create() first, because dialog is only assigned there.
        dialog.setCancelable(cancelable);
        return this;
    }

    /**
     * 设置触屏外部的时候是否消失
     *
     * @return BottomListDialog
     */
    public BottomListDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return this;
    }

    /**
     * 打开dialog
     */
    public void show() {
        // Rows are rebuilt on every call to show.
        llTxt.removeAllViews();
        // Because the container was cleared first, repeated show calls do not duplicate rows, and
        // a list changed through setItems appears on the next show.
        setData(items);
        dialog.show();
    }

    /**
     * 选项点击监听器
     */
    public interface OnItemClickListener {
        /**
         * position is the zero-based index into the list passed to setItems.
         */
        void onItemClick(int position);
    }
}
