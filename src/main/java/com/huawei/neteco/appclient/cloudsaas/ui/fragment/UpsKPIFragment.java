/*
 * Shows a sliding set of UPS KPI pages, or an empty layout when there is nothing to show. A load
 * runs loadData, then the presenter's list request, then showUpsList. That sends a second request
 * for the data of each listed dn, and the reply goes through showUpsData to showSlideShow. The
 * slide view is built once per fragment view and reused across refreshes; pausing, resuming and
 * destroying the view stop, restart and drop its playback. When the host is
 * NetworkInformationFragmentActivity, it is told whether the KPI area is visible.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.common.UpsBridge;
import com.huawei.neteco.appclient.cloudsaas.domain.UPSArryBean;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.ups.UpsView;
import com.huawei.neteco.appclient.cloudsaas.mvp.ups.UpsPresenter;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetworkInformationFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.view.SlideShowView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class UpsKPIFragment extends MVPBaseFragment<UpsView, UpsPresenter> implements UpsView
{
    /**
     * Page count, taken from the size of upsListData in showSlideShow before the slide view is
     * first built.
     */
    private int slideCount = 0;

    private LinearLayout kpiContainer;

    private RelativeLayout emptyView;

    private SlideShowView slideShowView;

    private List<UpsListBean> upsList;

    /**
     * One map per page from the last data reply; dropped in clearCache.
     */
    private List<Map<String, List<String>>> upsListData;

    private SmartRefreshLayout refreshLayout;

    @Override
    public void loadData()
    {
        // The pull-to-refresh spinner closes at once, before the request is sent, so it does not
        // wait for the reply.
        refreshLayout.finishRefresh(0);
        Map<String, String> param = new HashMap<>();
        param.put("dn", AppState.getUrl());
        presenter.requestUpsList(activity, param);
    }

    private void clearCache()
    {
        // If a callback is registered with UpsBridge, it is refreshed once and then removed.
        if (UpsBridge.getUpsCallback() != null)
        {
            UpsBridge.refreshUps();
            UpsBridge.setUpsCallback(null);
        }
        if (upsListData != null)
        {
            upsListData = null;
        }
    }

    private void createSlideShowView()
    {
        // Built only once, so slideCount and upsList are read only at first creation; later loads
        // reuse this view and push new data into it.
        if (slideShowView == null)
        {
            slideShowView = new SlideShowView(AppState.getCurrentActivity(), slideCount, upsList);
        }
    }

    private List<Map<String, String>> buildDnParams(List<UpsListBean> list)
    {
        // One single-entry map per UPS holding its dn, in list order; an empty list gives an empty
        // result.
        List<Map<String, String>> params = new LinkedList<>();
        for (UpsListBean upsList : list)
        {
            Map<String, String> param = new HashMap<>(1);
            param.put("dn", upsList.getDn());
            params.add(param);
        }
        return params;
    }

    public static UpsKPIFragment newInstance()
    {
        UpsKPIFragment fragment = new UpsKPIFragment();
        fragment.isVisibleToUser = true;
        return fragment;
    }

    private void showEmpty()
    {
        applyEmptyLayout();
    }

    private void showSlideShow()
    {
        PreferenceHelper.getInstance().getOrCreateTimestamp("reftime");
        kpiContainer.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // Example: three data maps give slideCount 3; map 0 goes to setUPS1data, and maps 1 and 2
        // go to updatePageData with indexes 1 and 2.
        slideCount = upsListData.size();
        updateSlideShowView();
        // The slide view is already in the container here, and an empty first map still switches
        // to the empty layout.
        if (upsListData.get(0).isEmpty())
        {
            showEmpty();
            return;
        }
        slideShowView.setUPS1data(upsListData.get(0));
        slideShowView.setAllData(upsListData);
        if (slideCount > 1)
        {
            for (int index = 1; index < slideCount; index++)
            {
                slideShowView.updatePageData(upsListData.get(index), index);
            }
        }
        if (getActivity() instanceof NetworkInformationFragmentActivity)
        {
            ((NetworkInformationFragmentActivity) getActivity()).setKpiVisible(true);
        }
    }

    private void applyEmptyLayout()
    {
        // Hides the KPI area in the host, then swaps the container for the empty view.
        if (getActivity() instanceof NetworkInformationFragmentActivity)
        {
            ((NetworkInformationFragmentActivity) getActivity()).setKpiVisible(false);
        }
        kpiContainer.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    protected UpsPresenter createPresenter()
    {
        return new UpsPresenter();
    }

    public void onRefreshRequested()
    {
        // Playback stops before reloading; updateSlideShowView resumes it when data arrives.
        if (slideShowView != null)
        {
            slideShowView.stopPlay();
        }
        loadData();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_kpi_view;
    }

    public void updateSlideShowView()
    {
        emptyView.setVisibility(View.GONE);
        // The container must be cleared first because the reused slide view is still its child,
        // and Android throws when a view that has a parent is added again.
        kpiContainer.removeAllViews();
        createSlideShowView();
        slideShowView.resumePlay();
        kpiContainer.addView(slideShowView);
    }

    @Override
    protected void initViews()
    {
        kpiContainer = rootView.findViewById(R.id.kpi_container);
        emptyView = rootView.findViewById(R.id.air_empty_layout);
        refreshLayout = rootView.findViewById(R.id.connection_refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout1 -> onRefreshRequested());
    }

    @Override
    public void showError(String message)
    {
        showEmpty();
    }

    @Override
    public void showUpsList(List<UpsListBean> upsList)
    {
        // The list is kept for the slide view; a null or empty list goes straight to the empty
        // layout without a data request.
        this.upsList = upsList;
        if (upsList != null && !upsList.isEmpty())
        {
            List<Map<String, String>> params = buildDnParams(upsList);
            if (params.isEmpty())
            {
                showEmpty();
            }
            else
            {
                presenter.requestUpsData(activity, params);
            }
        }
        else
        {
            showEmpty();
        }
    }

    @Override
    public void showUpsData(UPSArryBean upsArryData)
    {
        // A null reply, null data or zero pages all end in the empty layout.
        if (upsArryData == null)
        {
            showEmpty();
            return;
        }
        upsListData = upsArryData.getData();
        if (upsListData == null || upsListData.size() == 0)
        {
            showEmpty();
            return;
        }
        showSlideShow();
    }

    @Override
    public void onDestroyView()
    {
        // The slide view is nulled so the next view creation builds a fresh one.
        super.onDestroyView();
        clearCache();
        if (slideShowView != null)
        {
            slideShowView.stopPlay();
        }
        slideShowView = null;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (slideShowView != null)
        {
            slideShowView.stopPlay();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Only a slide view that already exists is resumed and reported to the host as visible.
        if (slideShowView != null)
        {
            slideShowView.resumePlay();
            if (getActivity() instanceof NetworkInformationFragmentActivity)
            {
                ((NetworkInformationFragmentActivity) getActivity()).setKpiVisible(true);
            }
        }
    }
}
