/*
 * Shows every item of a BaseAdapter as a plain child view of this LinearLayout, with no view
 * recycling. setAdapter stores the adapter and then calls populateViews, so an adapter must be set
 * before populateViews is called. populateViews removes all children and adds one fresh view per
 * position, tagging each view with its index; for example, the third item gets tag 2.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class LinearLayoutForListView extends LinearLayout {
    // ListView的适配器
    private BaseAdapter adapter;

    // 子控件的点击事件
    private View.OnClickListener itemClickListener = null;

    public LinearLayoutForListView(Context context) {
        super(context);
    }

    // 填充每个子控件
    public void populateViews() {
        // 获取列表项的个数
        int count = adapter.getCount();

        // 删除所有子控件
        removeAllViews();

        // 依次向LinearLayout中填充子控件
        for (int i = 0; i < count; i++) {
            // 获每一项的子控件
            View v = adapter.getView(i, null, null);

            // 标识子控件
            v.setTag(i);

            // 为子控件添加点击事件
            v.setOnClickListener(itemClickListener);

            // 把一个子控件加入到LinearLayout的最后
            addView(v);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;

        // Rebuilds all children right away, so calling setAdapter again with the same adapter
        // redraws the layout after that adapter's data has changed.
        populateViews();
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
