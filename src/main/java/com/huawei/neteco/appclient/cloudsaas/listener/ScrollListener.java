/*
 * Adds a View-taking callback to the platform list scroll listener.
 */
package com.huawei.neteco.appclient.cloudsaas.listener;

import android.view.View;
import android.widget.AbsListView;

public interface ScrollListener extends AbsListView.OnScrollListener {
    void onScrollView(View view);
}
