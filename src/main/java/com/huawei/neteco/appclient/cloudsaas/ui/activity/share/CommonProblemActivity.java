package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.CommonProblemBean;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.CommonProblemAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题: a list of questions; tapping one shows its answer.
 */
public class CommonProblemActivity extends BaseActivity {
    /**
     * Questions and their answers, pair by pair: entry i of each array belongs together.
     */
    private static final int[] QUESTIONS = {R.string.me_common_problem_demo};

    private static final int[] ANSWERS = {R.string.me_common_problem_demo_answer};

    private ListView listView;

    private final List<CommonProblemBean> problemList = new ArrayList<>();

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
    protected void initViews() {
        View titleBgView = findViewById(R.id.layout_title);
        TextView title = titleBgView.findViewById(R.id.tv_title);
        title.setText(getString(R.string.me_common_problem));
        for (int questionId : QUESTIONS) {
            CommonProblemBean bean = new CommonProblemBean();
            bean.setName(getString(questionId));
            problemList.add(bean);
        }
        listView = findViewById(R.id.alarm_history_listview);
        problemAdapter = new CommonProblemAdapter(this, problemList);
        listView.setAdapter(problemAdapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.layout_title).findViewById(R.id.iv_back).setOnClickListener(this);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position < 0 || position >= ANSWERS.length) {
                return;
            }
            new AlertDialog.Builder(this)
                .setTitle(QUESTIONS[position])
                .setMessage(ANSWERS[position])
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
