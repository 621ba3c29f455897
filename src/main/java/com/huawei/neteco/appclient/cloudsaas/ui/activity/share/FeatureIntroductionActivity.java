/*
 * Lists system feature topics and opens a bundled web page for the one tapped. initViews binds a
 * CommonProblemAdapter to problemList. setStatusBarDefault then adds one item per string id in
 * demoInfo and notifies the adapter. The item-click listener maps each list position to an HTML
 * page shown by FunctionMainWebView. Items and click cases are matched by position, so a new entry
 * in demoInfo needs a matching case.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.CommonProblemBean;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.CommonProblemAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统功能介绍
 *
 */
public class FeatureIntroductionActivity extends BaseActivity {
    private ListView listView;

    private List<CommonProblemBean> problemList = new ArrayList<>();

    private CommonProblemAdapter problemAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problems;
    }

    @Override
    protected int getContainerId() {
        return R.id.requestSuccessLayout;
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // Each string id becomes one list item, in array order. Position 0 is the demo summary
        // that the click listener handles.
        int[] demoInfo = {R.string.demo_summary};
        int len = demoInfo.length;
        for (int i = 0; i < len; i++) {
            int tempId = demoInfo[i];
            CommonProblemBean commonProblemBean = new CommonProblemBean();
            commonProblemBean.setName(getString(tempId));
            problemList.add(commonProblemBean);
        }
        // Needs problemAdapter from initViews, so initViews must have run before this method.
        problemAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initViews() {
        View titleBgView = findViewById(R.id.layout_title);
        TextView title = titleBgView.findViewById(R.id.tv_title);
        title.setText(getString(R.string.system_function_introduction));
        listView = findViewById(R.id.alarm_history_listview);
        problemAdapter = new CommonProblemAdapter(FeatureIntroductionActivity.this, problemList);
        listView.setAdapter(problemAdapter);
    }

    @Override
    protected void initListeners() {
        View titleBgView = findViewById(R.id.layout_title);
        titleBgView.findViewById(R.id.iv_back).setOnClickListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = null;
            Resources resources = null;
            String language = null;
            // Only position 0 is handled; taps on other positions do nothing.
            switch (position) {
                case 0:
                    intent = new Intent(FeatureIntroductionActivity.this, FunctionMainWebView.class);
                    resources = FeatureIntroductionActivity.this.getResources();
                    language = resources.getConfiguration().locale.getLanguage();
                    // A stored language preference takes priority; when none is stored, the system
                    // locale language is used. Any value containing "zh" selects the Chinese page,
                    // and anything else selects the English one.
                    if (PreferenceHelper.getInstance()
                            .getString("language", language)
                            .contains("zh")) {
                        intent.putExtra("webFilePath", "file:///android_asset/featureIntroduction/demo_summrary.html");
                    } else {
                        intent.putExtra("webFilePath", "file:///android_asset/featureIntroduction/demo_summrary_en.html");
                    }
                    // webName becomes the page title. FunctionMainWebView loads nothing if either
                    // extra is missing.
                    intent.putExtra("webName", getResources().getString(R.string.demo_summary));
                    startActivity(intent);
                    break;
            }
        });
    }
}
