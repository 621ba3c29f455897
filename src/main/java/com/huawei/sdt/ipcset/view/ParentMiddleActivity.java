/*
 * Base activity that gives subclasses a title bar whose back area finishes the activity.
 * Subclasses call initTitleBar after setting a content view that holds the title views.
 */
package com.huawei.sdt.ipcset.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.view.activity.BaseActivity;

public abstract class ParentMiddleActivity extends BaseActivity
{
    /**
     * One listener instance is shared by every title bar this activity sets up.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };

    /**
     * titleResId is a string resource id. The layout must already contain p_title_text and
     * p_title_back_layout.
     */
    protected void initTitleBar(int titleResId)
    {
        // 设置标题内容
        TextView title = findViewById(R.id.p_title_text);
        title.setText(titleResId);
        // 设置监听
        RelativeLayout backLayoutTitle = findViewById(R.id.p_title_back_layout);
        backLayoutTitle.setOnClickListener(backClickListener);
    }
}
