/*
 * Footer for the refreshable list. It wraps an inflated layout whose inner content view's bottom
 * margin is the pull-up distance and whose progress view marks loading. The list reads and writes
 * that margin while dragging and animating, and compares it with PREHEIGHT to decide whether to
 * load.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.neteco.appclient.cloudsaas.R;

/**
 * 底部提示loading
 *
 */
public class RefreshListViewFooter extends LinearLayout {
    // 空闲状态（没有数据加载）
    public final static int STATE_NORMAL = 0;

    // 准备加载更多视图(数据到达)
    public final static int STATE_READY = 1;

    // 正在加载_更多
    public final static int STATE_LOADING = 2;
    // 触发加载更多所需的上拉距离
    public final static int PREHEIGHT = 30;
    private Context context;
    private View bottomView;
    private View loadingView;
    private LinearLayout rootLayout;


    public RefreshListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public RefreshListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.
                a_pnj_refreshlist_listview_footer, null);
        addView(rootLayout);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        bottomView = rootLayout.findViewById(R.id.xlistview_footer_content);
        loadingView = rootLayout.findViewById(R.id.progress_bar);
    }

    public void hideContent() {
        LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
        // Zero height hides the content while the footer view itself stays in the list.
        lp.height = 0;
        bottomView.setLayoutParams(lp);
    }

    public void showContent() {
        LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        bottomView.setLayoutParams(lp);
    }

    public void setState(int state) {
        // The progress view is shown only for STATE_LOADING; normal and ready look the same here.
        loadingView.setVisibility(INVISIBLE);
        if (state == STATE_LOADING) {
            loadingView.setVisibility(VISIBLE);
        }
    }

    public int getBottomMargin() {
        LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
        return lp.bottomMargin;
    }

    /**
     * 设置底部边距
     */
    public void setBottomMargin(int height) {
        // Negative heights are ignored and the previous margin stays, so a drag or an animation
        // never pushes the margin below zero.
        if (height < 0) {
            return;
        }

        LayoutParams lp = (LayoutParams) bottomView.getLayoutParams();
        lp.bottomMargin = height;
        bottomView.setLayoutParams(lp);
    }

    /**
     * 注册背景颜色
     */
    public void setColor(int color) {
        rootLayout.setBackgroundColor(color);
    }
}
