/*
 * Shows the cooling data for the current site in a slide-show view, or an empty view when nothing
 * usable is available. A load first asks the presenter for the UPS/air devices under the dn from
 * AppState. showUpsAirList then joins the device dns into one "dn" parameter and requests the
 * cooling data. showRefrigeration stores the result in refrigerationData and rebuilds the view.
 * Errors and empty device lists also end in refreshView, which redraws from whatever
 * refrigerationData currently holds.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.ReFrigerationBean;
import com.huawei.neteco.appclient.cloudsaas.domain.ReFrigerationItemBean;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.refrigeration.RefrigerationPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.refrigeration.RefrigerationView2;
import com.huawei.neteco.appclient.cloudsaas.ui.view.RefrigerationView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.swipemenulistview.SlideShowBaseView;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 制冷
 *
 */
public class RefrigerationFragment extends MVPBaseFragment<RefrigerationView2, RefrigerationPresenter> implements RefrigerationView2 {

    private SlideShowBaseView slideShowView;
    private RelativeLayout emptyView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last response passed to showRefrigeration; null until one arrives, and refreshView reads
     * only this field.
     */
    private ReFrigerationBean refrigerationData;

    /**
     * Joins the non-null dns in list order with commas, e.g. dns "a" and "b" give {"dn": "a,b"}.
     * Null beans and null dns are skipped, and an empty list gives an empty string. A comma is
     * appended after a dn unless it sits at the last index.
     */
    private Map<String, String> buildDnParams(List<UpsListBean> upsListBeans) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < upsListBeans.size(); i++) {
            UpsListBean upsListBean = upsListBeans.get(i);
            if (upsListBean != null) {
                String dn = upsListBean.getDn();
                if (dn != null) {
                    sb.append(dn);
                    if (i != upsListBeans.size() - 1) {
                        sb.append(",");
                    }
                }
            }
        }
        Map<String, String> dnmap = new HashMap<>();
        dnmap.put("dn", sb.toString());
        return dnmap;
    }

    /**
     * Factory that presets the inherited isVisibleToUser flag to true before the fragment is
     * attached.
     */
    public static RefrigerationFragment newInstance() {
        RefrigerationFragment refrigerationFragment = new RefrigerationFragment();
        refrigerationFragment.isVisibleToUser = true;
        return refrigerationFragment;
    }

    @Override
    public void showRefrigeration(ReFrigerationBean s) {
        this.refrigerationData = s;
        refreshView();
    }

    @Override
    public void showUpsAirList(List<UpsListBean> upsListBeans) {
        // With no devices there is nothing to query, so the view is redrawn from stored data; this
        // shows the empty view if no cooling data has arrived yet.
        if (upsListBeans == null || upsListBeans.isEmpty()) {
            refreshView();
            return;
        }
        Map<String, String> param = buildDnParams(upsListBeans);
        presenter.requestRefrigeration(activity, param);
    }

    @Override
    protected RefrigerationPresenter createPresenter() {
        return new RefrigerationPresenter();
    }

    /**
     * The empty view is shown when the response, its payload or its model is null, or when both
     * lists are empty. Otherwise the model's bottom and top strings are used as keys into the data
     * map. Bottom goes first, then top, each only if non-empty.
     */
    public void refreshView() {
        if (refrigerationData == null || refrigerationData.getData() == null) {
            slideShowView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        PreferenceHelper.getInstance().getOrCreateTimestamp("reftime");
        slideShowView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // 根据返回的数据判断支持哪些类型的制冷系统
        ReFrigerationBean.ModelBean model = refrigerationData.getData().getModel();
        if (model == null) {
            slideShowView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        String bottom = model.getBottom();
        String top = model.getTop();
        // A model type of "1" selects layout 1001; any other value, including null, gives 1002.
        int type = 1002;
        if ("1".equals(model.getType())) {
            type = 1001;
        }

        List<List<ReFrigerationItemBean>> dataList = new ArrayList<>();
        Map<String, List<ReFrigerationItemBean>> dateMap = refrigerationData.getData().getData();
        List<ReFrigerationItemBean> bottomList = dateMap.get(bottom);
        if (bottomList != null && !bottomList.isEmpty()) {
            dataList.add(bottomList);
        }
        List<ReFrigerationItemBean> topList = dateMap.get(top);
        if (topList != null && !topList.isEmpty()) {
            dataList.add(topList);
        }
        // A new RefrigerationView is built on every call and handed to slideShowView as its only
        // view, carrying both lists and the layout type.
        RefrigerationView refrigerationView = new RefrigerationView(getActivity());
        List<View> views = new ArrayList();
        views.add(refrigerationView);
        refrigerationView.setLayoutType(type);
        if (dataList.isEmpty()) {
            slideShowView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            refrigerationView.setData(dataList);
            slideShowView.setViews(views);
        }
    }

    /**
     * 请求失败
     *
     */
    @Override
    public void showError(String errorMsg) {
        // The stored data is not cleared here, so a failed reload redraws the last successful
        // result, or the empty view if there was none.
        MessageUtils.showAlertDialog(errorMsg);
        // 加载自定义view
        refreshView();
    }

    @Override
    protected void initViews() {
        slideShowView = rootView.findViewById(R.id.viewFlipperGallery);
        emptyView = rootView.findViewById(R.id.is_empty);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        // Pulling restarts the whole chain from the device-list request.
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
    }

    @Override
    public void loadData() {
        // finishRefresh(0) closes the pull indicator at once, without waiting for the response.
        refreshLayout.finishRefresh(0);
        Map<String, String> dnmap = new HashMap<>();
        dnmap.put("dn", AppState.getUrl());
        presenter.requestUpsAir(activity, dnmap);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_refrigeration;
    }
}
