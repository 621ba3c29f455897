/*
 * Shows the sampled signals of one device at a time, for a device kind given by the "type" intent
 * extra, with a horizontal strip of device names above a paged, sortable signal table. onResume
 * builds the header and row adapter for that kind and asks the presenter for the device list;
 * showDeviceList selects the first device and asks for page 1 of its signals, which arrive in
 * showSignalData, while showError and showMessage handle failures. Picking a device, tapping a
 * header column, pulling down and scrolling to the end all lead back into requestSignalData or
 * loadDevices. The isLoading flag, set only in showLoading and cleared only in resetLoadingState,
 * lets one request run at a time, and isLoadMore with pageIndex tell the callbacks whether to
 * append a page or roll it back.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.digitalpower.loglibrary.LogMasker;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.DeviceBean;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalBean;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalData;
import com.huawei.neteco.appclient.cloudsaas.listener.RefreshListener;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseActivity;
import com.huawei.neteco.appclient.cloudsaas.mvp.devicedata.DeviceDataPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.devicedata.DeviceDataView;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.SignalAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseRecylerViewAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.AutoScrollTextView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.RefreshScrollView;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备信号量
 */
public class DeviceSignalActivity extends MVPBaseActivity<DeviceDataView, DeviceDataPresenter> implements DeviceDataView {
    private final String TAG = DeviceSignalActivity.class.getSimpleName();

    private ImageView backButton;

    /**
     * refreshScrollView 刷新状态布局View
     */
    private RefreshScrollView refreshScrollView;

    /**
     * Holds the device strip and the signal table; showNoDataLayout hides it only when there are
     * no devices.
     */
    private LinearLayout contentLayout;

    /**
     * 无数据布局
     */
    private LinearLayout noDeviceLayout;

    /**
     * 信号量数据布局
     */
    private LinearLayout noSignalLayout;

    /**
     * 显示已选设备名称
     */
    private AutoScrollTextView deviceNameText;

    /**
     * 信号量内容RecyclerView
     */
    private RecyclerView signalRecyclerView;

    /**
     * 设备名称RecyclerView适配器
     */
    private DeviceAdapter deviceAdapter;

    /**
     * 信号量内容RecyclerView适配器
     */
    private BaseRecylerViewAdapter signalAdapter;

    /**
     * 刷新Layout
     */
    private SmartRefreshLayout refreshLayout;

    /**
     * 数据是否正在加载,防止重复加载
     */
    private boolean isLoading = false;

    /**
     * 是否是上啦加载更多
     */
    private boolean isLoadMore = false;

    /**
     * 请求信号量数据
     * 当前页
     */
    private int pageIndex = 1;

    /**
     * list表头view
     */
    private LinearLayout tableHeader;

    /**
     * 列表排序参数
     */
    private Map<String, String> sortColumns;

    /**
     * Value of the "type" intent extra read in onResume; it picks the header and row layouts and
     * is passed with every device request.
     */
    private String deviceType;

    /**
     * 当前选中的设备名称下标
     */
    private int selectedPosition = 0;

    /**
     * 已选中的设备
     */
    private DeviceBean selectedDevice;

    /**
     * Built in setStatusBarDefault and attached to each header column by addTableHeader, which
     * uses whatever this holds at that moment, so the columns only react once setStatusBarDefault
     * has run.
     */
    private View.OnClickListener sortClickListener;

    /**
     * 总数
     */
    private int totalSize = 0;

    /**
     * 设备label集合
     */
    private List<DeviceBean> deviceList;

    /**
     * 信号量数据集合
     */
    private List<SamplingSignalData> signalDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_signal;
    }

    @Override
    protected int getContainerId() {
        return R.id.device_signal_container;
    }

    /**
     * Builds the form fields for one signal page of selectedDevice: all signal types, a fixed page
     * size of 20 and the current pageIndex, e.g. page.curPage 3 with 20 per page. After
     * initSortColumns and changeSortColumn, sortColumns always holds one entry, so the loop writes
     * one sort name and type pair, the name being the tapped header view's tag. An empty order
     * falls back to descending. sortColumns must already exist or the loop throws.
     */
    private void fillRequestParams(Map<String, String> samplingRequestPostBody) {
        if (selectedDevice == null) {
            LogManager.error(TAG, "mSelectDevice is null");
            return;
        }

        samplingRequestPostBody.put("dn", selectedDevice.getDn());
        samplingRequestPostBody.put("businessDevice", "0");
        samplingRequestPostBody.put("clickId", "0");
        samplingRequestPostBody.put("filterParams.name", "");
        samplingRequestPostBody.put("filterParams.displayGroup", "");
        samplingRequestPostBody.put("filterParams.deviceName", "");
        samplingRequestPostBody.put("filterParams.signalType", "AI,AO,DI,DO,OTHER");
        samplingRequestPostBody.put("page.curPage", String.valueOf(pageIndex));
        samplingRequestPostBody.put("page.recordperpage", String.valueOf(20));
        for (Map.Entry<String, String> entry : sortColumns.entrySet()) {
            samplingRequestPostBody.put("sort." + "sortColumnName", entry.getKey());
            String orderType = entry.getValue();
            if (TextUtils.isEmpty(orderType)) {
                orderType = "desc";
            }
            samplingRequestPostBody.put("sort." + "sortColumnType", orderType);
        }
    }

    /**
     * Tapping the current column flips its direction; tapping another column clears the old one
     * and sorts the new one descending, so only one sort is ever sent. Example: {colName: desc},
     * tap colName gives asc, tap again gives desc, tap colTime gives {colTime: desc}. An empty tag
     * leaves the sort as it was, though the caller still reloads.
     */
    private void changeSortColumn(String columeName) {
        LogManager.info(TAG, "changeSortColumn columeName:" + columeName);
        if (TextUtils.isEmpty(columeName)) {
            return;
        }
        if (sortColumns.get(columeName) == null) {
            sortColumns.clear();
            sortColumns.put(columeName, "desc");
        } else if ("desc".equals(sortColumns.get(columeName))) {
            sortColumns.put(columeName, "asc");
        } else {
            sortColumns.put(columeName, "desc");
        }
    }

    /**
     * Dismisses any loading dialog still shown by an unfinished request before the activity goes
     * away.
     */
    @Override
    protected void onDestroy() {
        LoadingDialogManager.dismissDialog();
        super.onDestroy();
    }

    /**
     * Ends every loading indicator and clears both flags; while a request runs, new ones are
     * refused until this is called, and each presenter callback here calls it. The shown refresh
     * time comes from the stored "reftime" timestamp. Because it clears isLoadMore, callers that
     * must know whether a failed request was a page append read the flag before calling it.
     */
    private void resetLoadingState() {
        String time = PreferenceHelper.getInstance().getOrCreateTimestamp("reftime");
        refreshScrollView.setRefreshTime(time);
        refreshScrollView.stopRefresh();

        isLoading = false;
        isLoadMore = false;

        refreshLayout.finishLoadMore();
        LoadingDialogManager.dismissDialog();
    }

    /**
     * Marks a request as running and re-enables the load-more footer, so after an earlier
     * no-more-data state a new load can page again.
     */
    private void showLoading() {
        refreshLayout.setNoMoreData(false);
        isLoading = true;
        LoadingDialogManager.showDialog(getResources().getString(R.string.cloudsass_is_loading), false, null);
    }


    /**
     * Device names scroll horizontally, signals vertically with dividers. The SmartRefreshLayout
     * only handles load-more at the bottom; pull-down refresh is left to refreshScrollView.
     */
    @Override
    protected void initViews() {
        LogManager.info(TAG, "initView");
        refreshScrollView = findViewById(R.id.refresh_view);
        refreshScrollView.setEnableRefresh(true);
        noDeviceLayout = findViewById(R.id.no_device_img);
        noSignalLayout = findViewById(R.id.no_signal_layout);
        tableHeader = findViewById(R.id.header);
        contentLayout = findViewById(R.id.ll_content);
        //设备列表
        RecyclerView deviceRecycler = findViewById(R.id.rv_device);
        //内容区域列表
        signalRecyclerView = findViewById(R.id.rv_signal);
        ClassicsFooter classicsFooter = findViewById(R.id.footer);
        backButton = findViewById(R.id.back_button);
        deviceNameText = findViewById(R.id.tv_device_name);
        classicsFooter.setTextSizeTitle(12f);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        deviceRecycler.setLayoutManager(layoutManager);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        signalRecyclerView.setLayoutManager(linearLayoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        signalRecyclerView.addItemDecoration(dividerItemDecoration);

        refreshLayout = findViewById(R.id.down_fresh_layout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);

        deviceAdapter = new DeviceAdapter(this);
        deviceRecycler.setAdapter(deviceAdapter);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(v -> {
            LogManager.info(TAG, "onClick back click");
            finish();
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LogManager.info(TAG, "onLoadMore");
                // All rows are already loaded, e.g. 45 of totalSize 45, so the footer is marked
                // finished instead of asking for a page past the end.
                if (signalDataList.size() >= totalSize) {
                    DeviceSignalActivity.this.refreshLayout.setNoMoreData(true);
                    LogManager.info(TAG, "onLoadMore no more data return");
                    return;
                }
                if (isLoading) {
                    LogManager.info(TAG, "onLoadMore data is loading return");
                    MessageUtils.showCenterToast(getString(R.string.sign_load_data_wait));
                    return;
                }
                loadMoreSignalData();
            }
        });
        // The bean comes from the tag set in onBindViewHolder. The highlight moves first, then the
        // name is shown and the new device's signals are requested from page 1.
        deviceAdapter.setItemClickListener((v, position) -> {
            try {
                setDeviceNameSelect(position);
                DeviceBean deviceBean = (DeviceBean) v.getTag();
                if (deviceBean != null) {
                    selectedDevice = deviceBean;
                    showSelectedDeviceName();
                    requestSignalData();
                }
            } catch (Exception e) {
                LogManager.error(TAG, "onItemClick Exception:" + LogMasker.getMaskedStackTrace(e));
            }
        });

        // Pull-down reloads the device list, which on success reselects the first device and
        // reloads its signals; while busy the spinner is stopped at once so it does not stay up.
        refreshScrollView.setOnRefreshScrollViewListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                LogManager.info(TAG, "onRefresh");
                if (!isLoading) {
                    loadDevices(deviceType, AppState.getUrl());
                } else {
                    LogManager.info(TAG, "onRefresh data is loading");
                    refreshScrollView.stopRefresh();
                    MessageUtils.showCenterToast(getString(R.string.sign_load_data_wait));
                }
            }
        });
    }

    /**
     * Each column's tag becomes the sort key passed to changeSortColumn and then sent in the
     * request. Old headers are removed first because onResume rebuilds the header on every resume.
     * The view is inflated without a parent, so layout params are given when adding it.
     */
    private void addTableHeader(int headerLayoutId) {
        View header = LayoutInflater.from(this).inflate(headerLayoutId, null);
        TextView colName = header.findViewById(R.id.signal_table_colName);
        TextView colTime = header.findViewById(R.id.signal_table_colTime);
        TextView colDevice = header.findViewById(R.id.signal_table_colDevice);
        TextView colGroup = header.findViewById(R.id.signal_table_colGroup);
        colDevice.setTag("signal_table_colDevice");
        colName.setTag("signal_table_colName");
        colGroup.setTag("signal_table_colGroup");
        colTime.setTag("signal_table_colTime");
        colName.setOnClickListener(sortClickListener);
        colTime.setOnClickListener(sortClickListener);
        colDevice.setOnClickListener(sortClickListener);
        colGroup.setOnClickListener(sortClickListener);
        tableHeader.removeAllViews();
        tableHeader.addView(header, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * "pdu" and any unrecognised kind share the default header, the latter also logging an error.
     * An empty kind leaves the current header in place.
     */
    private void initSignalTitleView(String type) {
        if (TextUtils.isEmpty(type)) {
            LogManager.error(TAG, "initSignalTitleView type is empty");
            return;
        }
        int headerLayoutId;
        if ("pdu".equals(type)) {
            headerLayoutId = R.layout.signal_table_header_default;
        } else if ("rpdu".equals(type)) {
            headerLayoutId = R.layout.signal_table_header_rpdu;
        } else if ("ibox".equals(type)) {
            headerLayoutId = R.layout.signal_table_header_ibox;
        } else if ("ats".equals(type)) {
            headerLayoutId = R.layout.signal_table_header_ats;
        } else {
            headerLayoutId = R.layout.signal_table_header_default;
            LogManager.error(TAG, "initSignalTitleView wrong type");
        }
        addTableHeader(headerLayoutId);
    }

    /**
     * Creates a new SignalAdapter whose row layout matches the header chosen in
     * initSignalTitleView, replacing the old adapter and its rows. For an unrecognised kind no
     * adapter is created and the previous one, or null on first use, is attached again;
     * showSignalData skips setting items while it is null.
     */
    private void initSignalContentView(String type) {
        LogManager.info(TAG, "initSignalContentView type:" + type);
        if (TextUtils.isEmpty(type)) {
            LogManager.error(TAG, "initSignalContentView type is empty");
            return;
        }
        if ("pdu".equals(type)) {
            signalAdapter = new SignalAdapter(this, R.layout.signal_item_default);
        } else if ("rpdu".equals(type)) {
            signalAdapter = new SignalAdapter(this, R.layout.signal_item_default_rpdu);
        } else if ("ibox".equals(type)) {
            signalAdapter = new SignalAdapter(this, R.layout.signal_item_ibox);
        } else if ("ats".equals(type)) {
            signalAdapter = new SignalAdapter(this, R.layout.item_signal);
        } else {
            LogManager.error(TAG, "initSignalContentView wrong type");
        }
        signalRecyclerView.setAdapter(signalAdapter);
    }

    /**
     * Asks the presenter for devices under neId, which callers take from AppState.getUrl(),
     * passing the kind along; showDeviceList handles the returned list. Refused with a toast while
     * another request runs.
     */
    private void loadDevices(String type, String neId) {
        if (isLoading) {
            LogManager.info(TAG, "requestDeviceData data is loading return");
            MessageUtils.showCenterToast(getString(R.string.sign_load_data_wait));
            return;
        }
        showLoading();
        Map<String, String> deviceRequestPostBody = new HashMap<>();
        deviceRequestPostBody.put("dn", neId);
        LogManager.info(TAG, "requestDeviceData fdn:" + LogMasker.mask(neId));
        presenter.requestDeviceData(this, deviceRequestPostBody, type);
    }

    /**
     * Loads one signal page for selectedDevice. Without a device it only clears the loading state
     * so no indicator stays up. A first-page request, with isLoadMore false, resets pageIndex to
     * 1, while loadMoreSignalData has already advanced it. Refused with a toast while another
     * request runs.
     */
    private void requestSignalData() {
        LogManager.info(TAG, "requestSignalData");
        if (selectedDevice == null) {
            resetLoadingState();
            LogManager.error(TAG, "requestSignalData no select device");
            return;
        }
        if (isLoading) {
            LogManager.info(TAG, "requestSignalData data is loading return");
            MessageUtils.showCenterToast(getString(R.string.sign_load_data_wait));
            return;
        }
        showLoading();
        if (!isLoadMore) {
            pageIndex = 1;
        }
        HashMap<String, String> samplingRequestPostBody = new HashMap<>();
        fillRequestParams(samplingRequestPostBody);
        presenter.requestPduData(this, samplingRequestPostBody);
    }

    /**
     * noDeviceLayout is the empty placeholder for both empty cases and noSignalLayout is shown
     * only when signals are present. (true, true) hides the content area and shows the
     * placeholder; (false, true) keeps the device strip with the placeholder; (false, false) shows
     * the signal area.
     */
    private void showNoDataLayout(boolean isNoDeviceData, boolean isNoSignalData) {
        LogManager.info(TAG, "needShowNoDataLayout isNoSignalData:" + isNoSignalData + " isNoDeviceData:" + isNoDeviceData);
        // 无设备数据或无信号量数据时显示无数据布局
        if (isNoDeviceData) {
            contentLayout.setVisibility(View.GONE);
            noSignalLayout.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            if (isNoSignalData) {
                noSignalLayout.setVisibility(View.GONE);
                noDeviceLayout.setVisibility(View.VISIBLE);
            } else {
                noSignalLayout.setVisibility(View.VISIBLE);
                noDeviceLayout.setVisibility(View.GONE);
            }
        }
    }

    private void showSelectedDeviceName() {
        if (selectedDevice != null) {
            deviceNameText.setText(selectedDevice.getName());
        }
    }

    /**
     * The selected flag lives on the DeviceBean objects and onBindViewHolder styles each name from
     * it, so the old flag is cleared, the new one set and the whole strip rebound. position must
     * lie within deviceList; only the old index is bounds-checked.
     */
    private void setDeviceNameSelect(int position) {
        LogManager.info(TAG, "setDeviceNameSelect mCurrentSelectNamePosition:" + selectedPosition + "  position:" + position);
        if (deviceList != null) {
            // 刷新后设备列表可能变短,旧下标可能越界
            if (selectedPosition < deviceList.size() && deviceList.get(selectedPosition) != null) {
                deviceList.get(selectedPosition).setSelect(false);
            }
            if (deviceList.get(position) != null) {
                deviceList.get(position).setSelect(true);
            }
        }
        selectedPosition = position;
        deviceAdapter.setDevices(deviceList);
    }

    /**
     * Default sort is by the name column, descending, keyed by the same tag that header column
     * carries.
     */
    private void initSortColumns() {
        sortColumns = new HashMap<>();
        sortColumns.put("signal_table_colName", "desc");
    }

    /**
     * Binds the fresh list and highlights its first entry; a null or empty list leaves the strip
     * unchanged.
     */
    private void showDeviceName() {
        if (deviceList == null || deviceList.size() == 0) {
            LogManager.info(TAG, "showDeviceName has no data");
            return;
        }
        deviceAdapter.setDevices(deviceList);
        setDeviceNameSelect(0);
    }

    /**
     * Advances the page before requesting; isLoadMore keeps requestSignalData from resetting it
     * and tells showSignalData to append, and the failure callbacks step it back.
     */
    private void loadMoreSignalData() {
        isLoadMore = true;
        pageIndex++;
        requestSignalData();
    }

    /**
     * Runs on every return to the screen, so the header, row adapter and device list are rebuilt
     * and reloaded each time, not only on first start.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            deviceType = intent.getStringExtra("type");
            LogManager.info(TAG, "onResume type :" + deviceType);
            initSignalTitleView(deviceType);
            initSignalContentView(deviceType);
            loadDevices(deviceType, AppState.getUrl());
        } else {
            LogManager.error(TAG, "onResume intent is null");
        }
    }

    /**
     * resetLoadingState must come before requestSignalData, which would otherwise refuse because
     * isLoading is still set from the device request. The first device is selected by default;
     * showDeviceName then rebinds the strip and moves the highlight to index 0.
     */
    @Override
    public void showDeviceList(List<DeviceBean> deviceBeanList) {
        LogManager.info(TAG, "onRequestDeviceDataSuccess deviceBeanList:" + deviceBeanList);
        if (deviceBeanList == null || deviceBeanList.size() <= 0) {
            LogManager.info(TAG, "onRequestDeviceDataSuccess no device data");
            showNoDataLayout(true, true);
            resetLoadingState();
            return;
        }
        LogManager.info(TAG, "onRequestDeviceDataSuccess deviceBeanList size:" + deviceBeanList.size());
        deviceList = deviceBeanList;
        selectedDevice = deviceBeanList.get(0);
        showSelectedDeviceName();
        resetLoadingState();
        requestSignalData();
        showDeviceName();
    }

    /**
     * A first page replaces the list with the returned one and a later page is appended to it.
     * totalSize from the response decides when paging stops: with 20 per page and totalSize 45,
     * pages give 20, 40, then 45 rows, and at 45 the footer shows no more data. An empty page
     * during load-more keeps the rows already shown; on a first page it shows the empty
     * placeholder.
     */
    @Override
    public void showSignalData(SamplingSignalBean samplingSignalBean) {
        if (samplingSignalBean != null) {
            totalSize = samplingSignalBean.getTotalSize();
            LogManager.info(TAG, "onRequestSignalDataSuccess total size:" + totalSize);
            List<SamplingSignalData> samplingSignalData = samplingSignalBean.getDisplayList();
            if (samplingSignalData != null && samplingSignalData.size() > 0) {
                showNoDataLayout(false, false);
                if (!isLoadMore) {
                    signalDataList = samplingSignalData;
                } else {
                    signalDataList.addAll(samplingSignalData);
                    isLoadMore = false;
                }
                if (signalDataList.size() >= totalSize) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                if (signalAdapter != null) {
                    signalAdapter.setItems(signalDataList);
                }
            } else {
                if (!isLoadMore) {
                    showNoDataLayout(false, true);
                }
                LogManager.info(TAG, "onRequestSignalDataSuccess no samplingSignalData isLoadMore:" + isLoadMore);
            }
        } else {
            showNoDataLayout(false, true);
            LogManager.info(TAG, "onRequestSignalDataSuccess samplingSignalBean is null");
        }
        resetLoadingState();
    }

    /**
     * Checks isLoadMore before resetLoadingState clears it, so a failed append steps pageIndex
     * back, e.g. from 3 to 2, and the same page is asked for next time. Then shows the no-device
     * state.
     */
    @Override
    public void showError(String s) {
        LogManager.error(TAG, "onRequestDeviceDataFail msg:" + s);
        if (isLoadMore) {
            pageIndex--;
        }
        resetLoadingState();
        MessageUtils.showCenterToast(s);
        showNoDataLayout(true, true);
    }

    /**
     * Same rollback as showError, but a failed first page shows the empty signal state with the
     * device strip kept, while a failed append leaves the rows already shown.
     */
    @Override
    public void showMessage(String s) {
        LogManager.error(TAG, "onRequestSignalDataFail msg:" + s);
        MessageUtils.showCenterToast(s);
        if (!isLoadMore) {
            showNoDataLayout(false, true);
        } else {
            pageIndex--;
        }
        resetLoadingState();
    }

    /**
     * Besides the base styling, creates the lists, the default sort and the header click listener;
     * fillRequestParams, onLoadMore and addTableHeader read these, so they depend on this having
     * run first. A header tap during a load only shows a toast and keeps the sort; otherwise the
     * sort changes and page 1 is reloaded.
     */
    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        LogManager.info(TAG, "initDataBeforeViewShow");

        deviceList = new ArrayList<>();
        signalDataList = new ArrayList<>();
        initSortColumns();
        sortClickListener = v -> {
            if (!isLoading) {
                try {
                    changeSortColumn((String) v.getTag());
                    requestSignalData();
                } catch (Exception e) {
                    LogManager.error(TAG, "onClickListener Exception:" + e.getMessage());
                }
            } else {
                LogManager.info(TAG, "onClick data is loading");
                MessageUtils.showCenterToast(getString(R.string.sign_load_data_wait));
            }
        };
    }

    @Override
    protected DeviceDataPresenter createPresenter() {
        return new DeviceDataPresenter();
    }

    /**
     * Called for a tapped device name with its view, whose tag holds the DeviceBean, and the bound
     * position.
     */
    private interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private class DeviceViewHolder extends RecyclerView.ViewHolder {
        public AutoScrollTextView nameView;

        public DeviceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Adapter for the horizontal device strip. After setDevices it holds the same list object as
     * the activity, so flags changed through the activity's deviceList show on the next rebind.
     */
    private class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        private Context context;

        private List<DeviceBean> deviceList;

        private ItemClickListener itemClickListener;

        public DeviceAdapter(Context context) {
            this.context = context;
        }

        /**
         * The selected name scrolls and gets the selected background with white text; the others
         * stop scrolling and use the unselected style.
         */
        private void setNameStyle(AutoScrollTextView textView, boolean isSelect) {
            if (isSelect) {
                textView.enableScroll();
                textView.setBackground(DeviceSignalActivity.this.getResources().getDrawable(R.drawable.title_item_selected_bg, null));
                textView.setTextColor(DeviceSignalActivity.this.getResources().getColor(R.color.textColorWhite));
            } else {
                textView.disableScroll();
                textView.setBackground(DeviceSignalActivity.this.getResources().getDrawable(R.drawable.title_item_not_selected_bg, null));
                textView.setTextColor(DeviceSignalActivity.this.getResources().getColor(R.color.selectedTextColor));
            }
        }

        /**
         * The click listener captures the bound position, which stays correct because list changes
         * here go through setDevices and rebind every item. Exceptions from the handler are logged
         * rather than thrown.
         */
        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder deviceItemViewHolder, int currentPosition) {
            DeviceBean deviceBean = deviceList.get(currentPosition);
            if (deviceBean == null || deviceItemViewHolder == null) {
                return;
            }
            deviceItemViewHolder.nameView.setTag(deviceBean);
            deviceItemViewHolder.nameView.setText(deviceBean.getName());
            setNameStyle(deviceItemViewHolder.nameView, deviceBean.isSelect());
            deviceItemViewHolder.nameView.setOnClickListener(v -> {
                if (itemClickListener == null) {
                    return;
                }
                try {
                    itemClickListener.onItemClick(v, currentPosition);
                } catch (Exception e) {
                    LogManager.error(TAG, "onCreateViewHolder onClick Exception:" + LogMasker.getMaskedStackTrace(e));
                }
            });
        }

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.signal_device_list, parent, false);
            return new DeviceViewHolder(view);
        }

        /**
         * Rebinds every row, since a selection change touches two items anywhere in the list.
         */
        public void setDevices(List<DeviceBean> devices) {
            this.deviceList = devices;
            this.notifyDataSetChanged();
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        /**
         * Zero until the first setDevices call.
         */
        @Override
        public int getItemCount() {
            return deviceList == null ? 0 : deviceList.size();
        }
    }
}
