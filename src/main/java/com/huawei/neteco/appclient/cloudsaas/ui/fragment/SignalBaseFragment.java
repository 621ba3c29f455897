/*
 * Abstract base for signal pages: a horizontal device strip, a paged vertical signal list and a
 * filter panel. Subclasses supply the device type, header view, signal adapter, query parameters,
 * page limit and filter items, and decide how results and signal errors are applied. loadData
 * resets the filter, paging and selection, then requests the device list for the AppState dn.
 * showDeviceList fills the strip and selects a device, which requests signal page 1. Each success
 * or failure callback ends in endRequest, which closes the dialog and the refresh and load-more
 * indicators, then chooses what is visible.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.DeviceBean;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.devicedata.DeviceDataPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.devicedata.DeviceDataView;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetworkInformationFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.SignalAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.NetworkInfoSignalDnAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.AutoScrollTextView;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.dialog.IndicatorFilterPanel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 基类
 *
 */
public  abstract class SignalBaseFragment extends MVPBaseFragment<DeviceDataView, DeviceDataPresenter>
    implements DeviceDataView {

    /**
     * Shown when there are no devices, or no signals for the selected device.
     */
    private View emptyView;

    /**
     * 数据容器
     */
    private View dataContainer;

    /**
     * 底部内容
     */
    private View bottomContainer;

    private RecyclerView deviceRecyclerView;

    private View filterButton;

    private AutoScrollTextView deviceNameView;

    /**
     * Created by the subclass through createAdapter; its item count drives load-more and the empty
     * state.
     */
    private SignalAdapter signalAdapter;

    private NetworkInfoSignalDnAdapter deviceAdapter;

    private RecyclerView signalRecyclerView;

    /**
     * Built once per fragment instance in initViews and kept if the view is recreated; it supplies
     * checked signals and filter values.
     */
    private IndicatorFilterPanel filterMenu;

    private SmartRefreshLayout refreshLayout;

    private LinearLayout headerContainer;

    // 列表换页参数
    protected int pageIndex = 1;

    protected int pageSize = 45;

    protected String queryKeyword = "";

    protected String sortOrder = "DESC";
    /**
     * Position of the selected device in deviceAdapter. loadData resets it to 0, and
     * showDeviceList falls back to 0 when it is out of range.
     */
    private int selectedIndex;

    /**
     * A null item is ignored. selectedIndex is updated even when the item is already selected, but
     * then nothing else happens, so tapping the current device sends no request. Otherwise every
     * other device is cleared and this one is marked and named. Signal page 1 is requested, and
     * the strip is redrawn.
     */
    private void selectDevice(int position) {
        DeviceBean item = deviceAdapter.getItem(position);
        if (item == null) {
            return;
        }
        selectedIndex = position;
        if (item.isSelect()) {
            return;
        }
        for (DeviceBean deviceBean : deviceAdapter.getData()) {
            if (deviceBean == null) {
                continue;
            }
            deviceBean.setSelect(false);
        }
        item.setSelect(true);
        deviceNameView.setText(item.getName());
        pageIndex = 1;
        requestSignalData();
        deviceAdapter.notifyDataSetChanged();
    }

    /**
     * 创建adapter，支持自定义Adapter
     *
     */
    private void initData() {
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "initData");
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);

        deviceAdapter = new NetworkInfoSignalDnAdapter(R.layout.item_network_information_signal_dn, new ArrayList<>());
        deviceRecyclerView.setAdapter(deviceAdapter);

        signalAdapter = createAdapter();
        signalRecyclerView.setAdapter(signalAdapter);

        View headerView = createHeaderView();
        ViewParent parent = headerView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup p = (ViewGroup) parent;
            p.removeView(headerView);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        headerContainer.addView(headerView, 0, layoutParams);
    }

    /**
     * 获取设备名称列表
     *
     */
    private void requestDeviceNameList() { // step 1
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "requestDeviceNameList");
        showLoadingDialog();
        Map<String, String> dnMap = new HashMap<>();
        dnMap.put("dn", AppState.getUrl());
        presenter.requestDeviceData(activity, dnMap, getDeviceType());
    }

    /**
     * Tells the host whether to show its signal header; this does nothing when the host is some
     * other activity.
     */
    private void updateActivityHeader(boolean visible) {
        if (activity instanceof NetworkInformationFragmentActivity) {
            ((NetworkInformationFragmentActivity) activity).setSignalVisible(visible);
        }
    }

    /**
     * 获取信号数据
     *
     */
    @Override
    public void showSignalData(SamplingSignalBean samplingSignalBean) {
        // A null result is handled like a device failure: showError empties the device strip, so
        // endRequest shows the empty view.
        if (samplingSignalBean == null) {
            LogManager.info("SignalBaseFragment:" + getDeviceType(),
                    "onRequestSignalDataSuccess but samplingSignalBean is null ");
            showError("");
            return;
        }
        refreshLayout.setEnableLoadMore(true);
        updateSignalList(samplingSignalBean);
        endRequest();
    }

    @Override
    public void showMessage(String msg) {
        // Undoes the increment made by load-more so a retry asks for the same page, e.g. a failed
        // page 3 leaves pageIndex at 2; page 1 stays 1.
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "onRequestSignalDataFail msg = " + msg);
        if (pageIndex > 1) {
            pageIndex--;
        }
        showSignalError(msg);
        endRequest();
    }

    /**
     * Three end states. With no devices, only the empty view shows, with data and bottom hidden.
     * With devices but no signals, the data container and the empty view show, with bottom hidden.
     * When both exist, everything but the empty view shows. The host header and auto-load-more are
     * on only in the last case.
     */
    public void endRequest() {
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "endRequest.");
        dismissLoadingDialog();
        refreshLayout.finishLoadMore(0);
        refreshLayout.finishRefresh(0);

        if (deviceAdapter == null || deviceAdapter.getItemCount() == 0) {
            refreshLayout.setEnableAutoLoadMore(false);
            emptyView.setVisibility(View.VISIBLE);
            dataContainer.setVisibility(View.GONE);
            bottomContainer.setVisibility(View.GONE);
            updateActivityHeader(false);
        } else {
            dataContainer.setVisibility(View.VISIBLE);
            if (signalAdapter == null || signalAdapter.getItemCount() == 0) {
                refreshLayout.setEnableAutoLoadMore(false);
                emptyView.setVisibility(View.VISIBLE);
                bottomContainer.setVisibility(View.GONE);
                updateActivityHeader(false);
            } else {
                refreshLayout.setEnableAutoLoadMore(true);
                emptyView.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.VISIBLE);
                updateActivityHeader(true);
            }
        }
    }

    /**
     * Returns "" when the strip is empty or holds no item at selectedIndex.
     */
    public String getSelectedDn() {
        if (deviceAdapter == null || deviceAdapter.getItemCount() == 0) {
            return "";
        }
        DeviceBean deviceBean = deviceAdapter.getItem(selectedIndex);
        if (deviceBean == null) {
            return "";
        }
        return deviceBean.getDn();
    }

    /**
     * Each checked key is prefixed with a comma and the leading one is dropped. For example,
     * {A:true, B:false, C:true} builds ",A,C" and returns "A,C", while no checked keys give "".
     * Order follows the map's iteration order.
     */
    public String getSelectedSignals() {
        Map<String, Boolean> map = filterMenu.getCheckedStates();
        StringBuilder result = new StringBuilder();
        for (Map.Entry<String, Boolean> entry : map.entrySet()) {
            if (entry.getValue()) {
                result.append(",");
                result.append(entry.getKey());
            }
        }
        return result.length() > 1 ?
            result.substring(1) : result.toString();
    }

    /**
     * 创建presenter
     *
     */

    @Override
    protected DeviceDataPresenter createPresenter() {
        return new DeviceDataPresenter();
    }

    public HashMap<String, String> getFilterParams() {
        return filterMenu.getValues();
    }

    public <T> boolean isListEmpty(List<T> data) {
        return data == null || data.size() <= 0;
    }

    /**
     * 设备列表回调
     *
     */
    @Override
    public void showDeviceList(List<DeviceBean> list) {
        // An empty or null list goes through showError(""), which shows the default failure text
        // and clears the strip.
        if (isListEmpty(list)) {
            LogManager.info("SignalBaseFragment:" + getDeviceType(),
                    "onRequestDeviceDataSuccess deviceBeanList is empty ");
            showError("");
            return;
        }
        deviceAdapter.replaceData(list);
        // Keeps the previous selection when it still fits, otherwise starts at 0, e.g. index 5
        // with 3 devices becomes 0.
        if (deviceAdapter.getItemCount() <= selectedIndex) {
            selectedIndex = 0;
        }
        selectDevice(selectedIndex);
        // Scrolls the horizontal strip so the selected device is in view.
        deviceRecyclerView.scrollToPosition(selectedIndex);
    }

    @Override
    public void showError(String msg) {
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "onRequestDeviceDataFail msg = " + msg);
        // An empty message is replaced by the default query-failed string from the current
        // activity.
        MessageUtils.showCenterToast(TextUtils.isEmpty(msg)
            ? AppState.getCurrentActivity().getString(R.string.str_query_equipment_failed) : msg);
        // Clearing the strip makes endRequest treat the page as having no devices.
        deviceAdapter.replaceData(new ArrayList<>());
        endRequest();
    }

    /**
     * 创建header
     *
     */
    @NonNull
    public abstract View createHeaderView();

    /**
     * 配置adapter
     */
    @NonNull
    public abstract SignalAdapter createAdapter();

    public abstract void showSignalError(String msg);

    public abstract void updateSignalList(SamplingSignalBean samplingSignalBean);

    // 请求信号数据
    public void requestSignalData() {
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "requestSignalData");
        showLoadingDialog();
        if (pageIndex == 1) {
            refreshLayout.setNoMoreData(false);
        }
        HashMap<String, String> params = new HashMap<>();
        addQueryParams(params);
        presenter.requestPduData(getActivity(), params);
    }

    public abstract void addQueryParams(Map<String, String> params);

    public abstract String getDeviceType();

    public abstract int getMaxCount();

    @NonNull
    public abstract List<String> getFilterItems();

    @Override
    protected void initViews() {
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "initFragmentView inflater");
        emptyView = rootView.findViewById(R.id.signal_empty_view);
        dataContainer = rootView.findViewById(R.id.signal_content_container);
        bottomContainer = rootView.findViewById(R.id.signal_bottom_container);

        deviceNameView = rootView.findViewById(R.id.tv_signal_device_type);
        filterButton = rootView.findViewById(R.id.signal_filter_button);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        deviceRecyclerView = rootView.findViewById(R.id.signal_device_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        deviceRecyclerView.setLayoutManager(layoutManager);
        headerContainer = rootView.findViewById(R.id.signal_header_container);
        signalRecyclerView = rootView.findViewById(R.id.signal_recycler_view);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());
        layoutManager2.setOrientation(RecyclerView.VERTICAL);
        signalRecyclerView.setLayoutManager(layoutManager2);

        // The panel is created only once and only when a context exists. Confirming a filter
        // restarts at page 1. Reset does nothing here, and loadData resets the panel itself.
        if (filterMenu == null && getContext() != null) {
            filterMenu = new IndicatorFilterPanel(getContext(),
                    getFilterItems());
            filterMenu.setListener(new IndicatorFilterPanel.FilterListener() {
                @Override
                public void onReset() {
                    // 什么都不用做
                }

                @Override
                public void onConfirm() {
                    pageIndex = 1;
                    requestSignalData();
                }
            });
        }
        initData();
    }

    /**
     * 注册相关点击事件
     *
     */
    @Override
    protected void initListeners() {
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "registerListener");
        // The host's app bar is collapsed first, and the panel is shown 260 ms later anchored to
        // dataContainer.
        filterButton.setOnClickListener(v -> {
            if (activity instanceof NetworkInformationFragmentActivity) {
                ((NetworkInformationFragmentActivity) activity).setAppBarExpanded(false);
            }
            Handler handler = new Handler();
            Runnable runnable = () -> filterMenu.show(dataContainer);
            handler.postDelayed(runnable, 260L);
        });

        refreshLayout.setOnRefreshListener(refreshLayout -> loadData());
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Loads another page only while the list holds fewer than getMaxCount items. Otherwise
            // the indicator is closed and marked as having no more data, so it stops offering
            // load-more until page 1 is requested again.
            if (signalAdapter.getItemCount() < getMaxCount()) {
                pageIndex++;
                requestSignalData();
            } else {
                LogManager.info("SignalBaseFragment:" + getDeviceType(), "onLoadMore no more data return");
                MessageUtils.showCenterToast(getString(R.string.str_no_more));
                refreshLayout.finishLoadMore(0);
                refreshLayout.setNoMoreData(true);
            }
        });

        // Tapping a device in the strip selects it and reloads its signals from page 1.
        deviceAdapter.setOnItemClickListener((adapter, view, position) -> selectDevice(position));
    }

    @Override
    public void loadData() {
        LogManager.info("SignalBaseFragment:" + getDeviceType(), "refreshData");
        // Full reset of filter, keyword, paging, selection and the no-more-data flag before the
        // chain restarts with the device list.
        filterMenu.reset();
        queryKeyword = "";
        pageIndex = 1;
        selectedIndex = 0;
        refreshLayout.setNoMoreData(false);
        requestDeviceNameList();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_signal;
    }
}
