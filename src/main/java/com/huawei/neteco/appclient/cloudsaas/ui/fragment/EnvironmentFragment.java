/*
 * Shows a grid of environment readings for the site whose dn comes from AppState: PUE, total load
 * rate and five sensor states, in three rows of three cells. A refresh runs a fixed chain of
 * presenter requests: sensor list, then PUE, then load rate. Each success or error callback stores
 * its result, sets a loaded flag and starts the next request, and only the last callback calls
 * refreshView. refreshView drops the previous rows, rebuilds each item view from the stored data
 * and switches to the empty layout when none of the three requests produced data.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.InstantaneousPUE;
import com.huawei.neteco.appclient.cloudsaas.domain.SurroundingsInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.SurroundingsInfoList;
import com.huawei.neteco.appclient.cloudsaas.domain.TotalLoadRate;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseFragment;
import com.huawei.neteco.appclient.cloudsaas.mvp.environment.EnvironmentPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.environment.EnvironmentView;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.EnergyLoadRateActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.TextViewUtils;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the last accepted response of each request in fields, so a request that fails or returns
 * null leaves the earlier data in place while its loaded flag turns false.
 */
public class EnvironmentFragment extends MVPBaseFragment<EnvironmentView, EnvironmentPresenter> implements EnvironmentView {
    private static final String TAG = EnvironmentFragment.class.getSimpleName();

    /**
     * Item views built by the bind methods; they stay in these fields between refreshes, and
     * buildRows places each one by field, so the field a bind method writes decides its cell.
     */
    private View pueView;
    private View loadRateView;
    private View lightningProtectionView;
    private View smokeSensorView;
    private View waterSensorView;
    private View doorSensorView;
    private View accessControlView;
    private LinearLayout contentLayout;
    private SmartRefreshLayout refreshLayout;
    private RelativeLayout emptyLayout;

    /**
     * Cells of the three rows; clearViews empties them before every rebuild so each refresh starts
     * from empty lists.
     */
    private List<View> firstRowViews = new ArrayList<>();
    private List<View> secondRowViews = new ArrayList<>();
    private List<View> thirdRowViews = new ArrayList<>();

    /**
     * Start as empty objects so bindData has something to bind before the first responses arrive;
     * the callbacks replace them only with non-null results.
     */
    private InstantaneousPUE instantaneousPue = new InstantaneousPUE();
    private TotalLoadRate totalLoadRate = new TotalLoadRate();
    private SurroundingsInfoList surroundingsInfoList = new SurroundingsInfoList();

    // 环境感知点位是否存在的标志位
    private boolean surroundingsLoaded = false;
    // INFRA_PUE是否存在的标志位
    private boolean pueLoaded = false;
    // 负载率是否存在的标志位
    private boolean loadRateLoaded = false;

    /**
     * Sets the base class isVisibleToUser flag so the fragment counts as visible from creation.
     */
    public static EnvironmentFragment newInstance() {
        EnvironmentFragment fm = new EnvironmentFragment();
        fm.isVisibleToUser = true;
        return fm;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_enviroment;
    }

    @Override
    protected EnvironmentPresenter createPresenter() {
        return new EnvironmentPresenter();
    }

    @Override
    protected void initViews() {
        contentLayout = rootView.findViewById(R.id.ll_content);
        refreshLayout = rootView.findViewById(R.id.smart_refresh);
        emptyLayout = rootView.findViewById(R.id.rl_empty);

        // Pull-to-refresh reruns the whole request chain through loadData.
        refreshLayout.setOnRefreshListener(refreshlayout -> loadData());

    }

    @Override
    public void loadData() {
        LogManager.info(TAG, "refreshData: ");
        // Ends the refresh indicator with no delay; the data arrives later through the callbacks
        // and is drawn by refreshView, independently of the indicator.
        refreshLayout.finishRefresh(0);
        // Starts the chain; the later requests are started from the callbacks, not from here.
        requestSurroundingsList();
    }

    /**
     * 请求PUE
     */
    private void requestTotalLoadRate() {
        // Second step of the chain: sends the site dn to presenter.requestPue; showPue and
        // showPueError both continue with requestInstantaneousPue.
        String dn = AppState.getUrl();
        Map<String, String> params = new HashMap<>();
        params.put("dn", dn);
        presenter.requestPue(activity, params);
    }

    /**
     * 获取环境信息
     */
    private void requestSurroundingsList() {
        // First step: asks for the sensor list with the site dn; showSurroundingsInfoList and
        // showEnvironmentError both go on to requestTotalLoadRate.
        LogManager.info(TAG, "requestSurroundingsList: ");
        String dn = AppState.getUrl();
        Map<String, String> params = new HashMap<>();
        params.put("dn", dn);
        presenter.requestSurroundingsInfoList(activity, params);
    }

    private void requestInstantaneousPue() {
        // Last step: sends the dn to presenter.requestTotalLoadRate; showTotalLoadRate and
        // showTotalLoadRateError both end the chain with refreshView.
        String dn = AppState.getUrl();
        Map<String, String> params = new HashMap<>();
        params.put("dn", dn);
        presenter.requestTotalLoadRate(activity, params);
    }


    /**
     * @param surroundingsInfo 环境感知数据
     */
    private void bindSurroundingsItemD(SurroundingsInfo surroundingsInfo) {
        // Builds the item for list entry 1 and stores it in smokeSensorView, the first cell of the
        // second row. Codes 0 and 3 show the counter value, 2 shows the stop text with the
        // abnormal icon, and any other code shows N/A with the status marker visible; e.g. code 3
        // with counter 4 shows 4 and hides the marker.
        if (surroundingsInfo == null) {
            LogManager.error(TAG, "setLightningProtectionSwitcherView surroundingsInfo is null");
            return;
        }
        Context context = getContext();
        // Without a context the fragment is detached; the field keeps its earlier view and the
        // rebuild adds that one again.
        if (context == null) {
            return;
        }

        boolean isLast = true;
        String key = context.getString(R.string.LTS_0000_jinggao_news);
        String value;
        Drawable drawable = context.getDrawable(R.drawable.icon_hijack_normal);
        switch (surroundingsInfo.getStatusCode()) {
            case 0:
                value = surroundingsInfo.getCounterValue();
                break;
            case 2:
                value = context.getString(R.string.LTS_2000_stop_news);
                drawable = context.getDrawable(R.drawable.icon_hijack_abnormal);
                break;
            case 3:
                value = surroundingsInfo.getCounterValue();
                break;
            default:
                isLast = false;
                value = "N/A";
                break;
        }
        smokeSensorView = createItemView(drawable, key, value, isLast);
    }

    private void bindSurroundingsItemE(SurroundingsInfo surroundingsInfo) {
        // Builds the item for list entry 4, stored in accessControlView, the only real cell of the
        // third row. Codes 0 and 1 map to the close and open texts, 2 to the stop text with the
        // abnormal icon, and any other code to N/A; isLast stays true here, so the status marker
        // is hidden for every code.
        if (surroundingsInfo == null) {
            LogManager.error(TAG, "setLightningProtectionSwitcherView surroundingsInfo is null");
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        boolean isLast = true;
        String key = context.getString(R.string.LTS_0000_access_control);
        String value;
        Drawable drawable = context.getDrawable(R.drawable.icon_sensor_normal);
        switch (surroundingsInfo.getStatusCode()) {
            case 0:
                value = context.getString(R.string.LTS_9001_close);
                break;
            case 1:
                value = context.getString(R.string.LTS_9001_open);
                break;
            case 2:
                value = context.getString(R.string.LTS_2000_stop_news);
                drawable = context.getDrawable(R.drawable.icon_sensor_abnormal);
                break;
            default:
                value = "N/A";
                break;
        }
        accessControlView = createItemView(drawable, key, value, isLast);
    }


    /**
     * 烟浸
     *
     * @param surroundingsInfo 环境感知数据
     */
    private void bindSmokeSensorView(SurroundingsInfo surroundingsInfo) {
        // Builds the item for list entry 3 and stores it in doorSensorView, the third cell of the
        // second row. Code 0 shows ok, 1 shows alarm with the status marker visible, 2 shows the
        // stop text with the abnormal icon, and any other code shows N/A with the marker hidden.
        if (surroundingsInfo == null) {
            LogManager.error(TAG, "setSmokeImmersionSensorView surroundingsInfo is null");
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        boolean isLast = true;
        String key = context.getString(R.string.LTS_2000_smoke_connection_reminder);
        String value;
        Drawable drawable = context.getDrawable(R.drawable.icon_smoke_normal);
        switch (surroundingsInfo.getStatusCode()) {
            case 0:
                value = context.getString(R.string.LTS_0000_ok);
                break;
            case 1:
                value = context.getString(R.string.LTS_0000_alarm);
                isLast = false;
                break;
            case 2:
                value = context.getString(R.string.LTS_2000_stop_news);
                drawable = context.getDrawable(R.drawable.icon_smoke_abnormal);
                break;
            default:
                value = "N/A";
                break;
        }
        doorSensorView = createItemView(drawable, key, value, isLast);
    }

    /**
     * 防雷
     *
     * @param surroundingsInfo 环境感知数据
     */
    private void bindLightningProtectionView(SurroundingsInfo surroundingsInfo) {
        // Builds the item for list entry 0, stored in lightningProtectionView, the third cell of
        // the first row. Codes 0 and 3 show the counter value, 2 shows the stop text with the
        // abnormal icon, and any other code shows N/A with the marker visible.
        if (surroundingsInfo == null) {
            LogManager.error(TAG, "setLightningProtectionSwitcherView surroundingsInfo is null");
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        boolean isLast = true;
        String key = context.getString(R.string.equipment_device_surge_protector_connection_detection_units_number);
        String value;
        Drawable drawable = context.getDrawable(R.drawable.icon_light_resistance_normal);
        switch (surroundingsInfo.getStatusCode()) {
            case 0:
                value = surroundingsInfo.getCounterValue();
                break;
            case 2:
                value = context.getString(R.string.LTS_2000_stop_news);
                drawable = context.getDrawable(R.drawable.icon_light_resistance_abnormal);
                break;
            case 3:
                value = surroundingsInfo.getCounterValue();
                break;
            default:
                value = "N/A";
                isLast = false;
                break;
        }
        lightningProtectionView = createItemView(drawable, key, value, isLast);
    }

    /**
     * 水浸
     *
     * @param surroundingsInfo 环境感知数据
     */
    private void bindWaterSensorView(SurroundingsInfo surroundingsInfo) {
        // Builds the item for list entry 2, stored in waterSensorView, the middle cell of the
        // second row, with the same mapping as bindSmokeSensorView: 0 ok, 1 alarm with the marker,
        // 2 stop text with the abnormal icon, anything else N/A.
        if (surroundingsInfo == null) {
            LogManager.error(TAG, "setWaterImmersionSensorView surroundingsInfo is null");
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }

        boolean isLast = true;
        String key = context.getString(R.string.LTS_4000_water_connection_reminder);
        String value;
        Drawable drawable = context.getDrawable(R.drawable.icon_flood_normal);
        switch (surroundingsInfo.getStatusCode()) {
            case 0:
                value = context.getString(R.string.LTS_0000_ok);
                break;
            case 1:
                value = context.getString(R.string.LTS_0000_alarm);
                isLast = false;
                break;
            case 2:
                value = context.getString(R.string.LTS_2000_stop_news);
                drawable = context.getDrawable(R.drawable.icon_flood_abnormal);
                break;
            default:
                value = "N/A";
                break;
        }
        waterSensorView = createItemView(drawable, key, value, isLast);
    }

    /**
     * 重新构建全部视图
     */
    private synchronized void refreshView() {
        // Synchronized on this fragment, so two calls never run their clear and rebuild at the
        // same time. Order matters: the old rows must be detached before bindData and buildRows
        // add views again, and the empty check runs last on the flags set by the callbacks.
        clearViews();
        PreferenceHelper.getInstance().getOrCreateTimestamp("reftime");
        bindData();

        buildRows();
        updateEmptyViewVisibility();
    }

    private void buildRows() {
        // Fixed slots: the first row holds PUE, load rate and entry 0, and the second row holds
        // the views of entries 1, 2 and 3; a null field becomes a blank cell in createRowLayout.
        firstRowViews.add(pueView);
        firstRowViews.add(loadRateView);
        firstRowViews.add(lightningProtectionView);
        secondRowViews.add(smokeSensorView);
        secondRowViews.add(waterSensorView);
        secondRowViews.add(doorSensorView);

        // 第三行数据
        thirdRowViews.add(accessControlView);
        // Two blank RelativeLayouts pad the third row to three cells, so its one item gets the
        // same one-third width as the items above, since each cell has weight 1.
        thirdRowViews.add(new RelativeLayout(AppState.getCurrentActivity()));
        thirdRowViews.add(new RelativeLayout(AppState.getCurrentActivity()));

        LinearLayout row1 = createRowLayout(activity, firstRowViews);
        LinearLayout row2 = createRowLayout(activity, secondRowViews);
        LinearLayout row3 = createRowLayout(activity, thirdRowViews);
        screenAdapter.adapt(row1);
        screenAdapter.adapt(row2);
        screenAdapter.adapt(row3);

        // Each row spans the full width with 6dp side margins; together with the 2dp cell margins
        // this gives 8dp at the outer edges and 4dp between cells.
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.leftMargin = KeyboardUtils.dp2pxDefault(6);
        rowParams.rightMargin = KeyboardUtils.dp2pxDefault(6);

        contentLayout.addView(row1, rowParams);
        contentLayout.addView(row2, rowParams);
        contentLayout.addView(row3, rowParams);
    }

    private void bindData() {
        List<SurroundingsInfo> surroundingsInfoList1 = surroundingsInfoList.getData();
        // The five entries are read by position, so the list order decides each cell. With fewer
        // than five entries no sensor is bound, and the fields keep the views from an earlier
        // refresh or stay null and become blank cells.
        if (surroundingsInfoList1 != null && surroundingsInfoList1.size() >= 5) {
            bindLightningProtectionView(surroundingsInfoList.getData().get(0));
            bindSurroundingsItemD(surroundingsInfoList.getData().get(1));
            bindWaterSensorView(surroundingsInfoList.getData().get(2));
            bindSmokeSensorView(surroundingsInfoList.getData().get(3));
            bindSurroundingsItemE(surroundingsInfoList.getData().get(4));
        }

        // PUE and load rate are bound on every refresh, even after their requests failed, from the
        // objects last stored.
        bindPueView(instantaneousPue);
        bindLoadRateView(totalLoadRate);
    }

    /**
     * 更新空白页面状态
     */
    private void updateEmptyViewVisibility() {
        // The empty page appears only when all three requests in the latest chain failed or
        // returned null; any one success shows the grid, with blank cells or N/A where data is
        // missing.
        if (!loadRateLoaded && !pueLoaded && !surroundingsLoaded) {
            contentLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private View createItemView(Drawable iconSrc, String key, String value, boolean isLast) {
        // Inflated from the current activity in AppState rather than getContext(), with no parent,
        // so the caller supplies the layout params when adding it.
        View view = View.inflate(AppState.getCurrentActivity(), R.layout.view_environment_layout, null);
        ImageView imageView = view.findViewById(R.id.iv_env_icon);
        // A null drawable leaves the layout's default background.
        if (iconSrc != null) {
            imageView.setBackground(iconSrc);
        }
        TextView keyTv = view.findViewById(R.id.environment_key_tv);
        TextViewUtils.setTextSafe(keyTv, key);

        TextView valueTv = view.findViewById(R.id.env_status_tv);
        // The value text goes through setTextOrFallback with N/A as the fallback.
        TextViewUtils.setTextOrFallback(valueTv, value , "N/A");
        View can = view.findViewById(R.id.env_status_can);
        // isLast为true时隐藏状态标记
        if (isLast) {
            can.setVisibility(View.GONE);
        } else {
            can.setVisibility(View.VISIBLE);
        }
        return view;
    }

    private LinearLayout createRowLayout(Context context, List<View> views) {
        // Every cell gets width 0 and weight 1, so the cells of a row share its width equally;
        // with three cells each one takes a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = KeyboardUtils.dp2pxDefault(2);
        params.rightMargin = KeyboardUtils.dp2pxDefault(2);
        params.topMargin = KeyboardUtils.dp2pxDefault(5);
        LinearLayout rowLayout = new LinearLayout(context);
        rowLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 空缺的位置以空白的RelativeLayout占位
        for (View view : views) {
            // A null field from a skipped or failed bind becomes a blank cell, so the other items
            // keep their positions.
            if (view == null) {
                view = new RelativeLayout(AppState.getCurrentActivity());
            }
            rowLayout.addView(view, params);
        }
        screenAdapter.adapt(rowLayout);
        return rowLayout;
    }


    /**
     * 平均负载率
     */
    public void bindLoadRateView(TotalLoadRate totalLoadRate) {
        if (totalLoadRate == null) {
            LogManager.error(TAG, "setLoadRateLayoutView surroundingsInfo is null");
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        String key = context.getString(R.string.LTS_1400_Total_load_rate);
        // The value is shown as received only if it parses as a float of zero or more: "85.5"
        // stays "85.5", "-1" becomes N/A, and non-numeric text throws NumberFormatException, which
        // is caught and also gives N/A.
        String value, loadRateData = totalLoadRate.getSystemTotalLoadRate();
        Drawable drawable = context.getDrawable(R.drawable.icon_pue_normal);
        if (!TextUtils.isEmpty(loadRateData)) {
            try {
                float pueFloat = Float.parseFloat(loadRateData);
                value = pueFloat < 0 ? "N/A" : loadRateData;
            } catch (NumberFormatException e) {
                LogManager.error(TAG, "setPUEDountLayouView value is not number, value:" + loadRateData);
                value = "N/A";
            }
        } else {
            value = "N/A";
        }

        // isLast is true for a real value, so the status marker shows only for N/A.
        loadRateView = createItemView(drawable, key, value, (!"N/A".equals(value)));
        // The click listener is attached to each newly built view and opens
        // EnergyLoadRateActivity.
        loadRateView.setOnClickListener(v -> startActivity(new Intent(getContext(), EnergyLoadRateActivity.class)));
    }

    /**
     * 即时PUE
     */
    public void bindPueView(InstantaneousPUE instantaneousPUE) {
        if (instantaneousPUE == null) {
            LogManager.error(TAG, "setPUEDountLayouView surroundingsInfo is null");
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        String key = context.getString(R.string.LTS_0000_PUE);
        String value, pueDataString = instantaneousPUE.getInstantaneousPUE();
        Drawable drawable = context.getDrawable(R.drawable.icon_flowrates_normal);
        // Same parsing as bindLoadRateView: "1.45" is shown as is, and a negative number or
        // unparsable text gives N/A; "NaN" parses and is not below zero, so it is shown as NaN.
        if (!TextUtils.isEmpty(pueDataString)) {
            try {
                float pueFloat = Float.parseFloat(pueDataString);
                value = pueFloat < 0 ? "N/A" : pueDataString;
            } catch (NumberFormatException e) {
                LogManager.error(TAG, "setPUEDountLayouView value is not number, value:" + pueDataString);
                value = "N/A";
            }
        } else {
            value = "N/A";
        }
        pueView = createItemView(drawable, key, value, (!"N/A".equals(value)));
    }

    /**
     * 平均负载率请求回调
     */
    @Override
    public void showTotalLoadRate(TotalLoadRate totalLoadRate) {
        // Final step of the chain. A null result leaves the previous totalLoadRate in place,
        // clears the flag and shows the network error toast; in both cases the grid is rebuilt.
        if (totalLoadRate != null) {
            this.totalLoadRate = totalLoadRate;
            loadRateLoaded = true;
        } else {
            loadRateLoaded = false;
            showErrorToast();
        }
        refreshView();
    }

    /**
     * 平均负载率请求回调错误返回
     */
    @Override
    public void showTotalLoadRateError(String error) {
        // The error path also rebuilds, so the empty page can appear when every step failed.
        loadRateLoaded = false;
        refreshView();
    }

    /**
     * 环境设备列表获取
     */
    @Override
    public void showSurroundingsInfoList(SurroundingsInfoList surroundingsInfoList) {
        // A null list keeps the old one in the field and clears the flag; the chain goes on to the
        // PUE request in both cases.
        if (surroundingsInfoList != null) {
            this.surroundingsInfoList = surroundingsInfoList;
            surroundingsLoaded = true;
        } else {
            surroundingsLoaded = false;
            showErrorToast();
        }
        requestTotalLoadRate();

    }

    /**
     * 环境设备列表获取错误回调
     */
    @Override
    public void showEnvironmentError(String error) {
        // 请求PUE
        surroundingsLoaded = false;
        // The error path still continues the chain, so PUE and load rate are still fetched and
        // shown.
        requestTotalLoadRate();
    }

    /**
     * PUE请求成功回调
     *
     * @param instantaneousPUE
     */
    @Override
    public void showPue(InstantaneousPUE instantaneousPUE) {
        // A non-null PUE is stored and its flag set; null keeps the old value, clears the flag and
        // shows the toast. The chain then always moves on to the load rate request.
        if (instantaneousPUE != null) {
            this.instantaneousPue = instantaneousPUE;
            pueLoaded = true;
        } else {
            pueLoaded = false;
            showErrorToast();
        }
        // 请求负载率
        requestInstantaneousPue();

    }

    /**
     * PUE请求失败回调
     *
     * @param error
     */
    @Override
    public void showPueError(String error) {
        // The chain goes on to its last step even after this error.
        pueLoaded = false;
        // 请求负载率
        requestInstantaneousPue();
    }

    /**
     * 清除掉所有的view
     */
    public void clearViews() {
        // Each row's children are removed first so every cached item view loses its parent;
        // Android rejects adding a view that already has a parent, and buildRows adds the field
        // views again.
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            View row = contentLayout.getChildAt(i);
            if (row instanceof ViewGroup) {
                ((ViewGroup) row).removeAllViews();
            }
        }
        contentLayout.removeAllViews();
        // The row lists are emptied so buildRows appends exactly three cells per row.
        firstRowViews.clear();
        secondRowViews.clear();
        thirdRowViews.clear();
    }

    public void showErrorToast() {
        // getString needs the fragment to be attached; on a detached fragment it throws.
        MessageUtils.showCenterToast(getString(R.string.network_error));
    }

}
