/*
 * Shows the energy load-rate screen: a total load-rate block, an IT load-rate block and a chart
 * that compares each UPS's current power with its rated output power. The data comes through a
 * fixed chain of presenter callbacks: total load rate, then the UPS list, then the single IT load
 * rate, then the per-UPS IT list. Each success or error handler starts the next request in the
 * chain. Three handlers end the chain by calling showContent: the UPS-list error, the per-UPS list
 * callback and that callback's error. showContent rebuilds the layout from whatever fields are set
 * at that point. showUpsList fills mapParam and xValues, and later steps read them, so this order
 * must hold.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.ITLoadRate;
import com.huawei.neteco.appclient.cloudsaas.domain.TotalLoadRate;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseActivity;
import com.huawei.neteco.appclient.cloudsaas.mvp.environment.LoadRatePresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.environment.LoadRateView;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.view.CombinedChartView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.ItTotalPowerView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.LoadRateItemLayoutView;
import com.huawei.neteco.appclient.cloudsaas.ui.view.PushAlarmImgCornerMarkView;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 能源负载率
 * 
 */
public class EnergyLoadRateActivity extends MVPBaseActivity<LoadRateView, LoadRatePresenter>
        implements LoadRateView
{
    /**
     * 单位
     */
    private String unit;
    
    /**
     * 实体类
     */
    private TotalLoadRate totalLoadRate = new TotalLoadRate();
    
    /**
     * Starts as an empty object, so the IT block and the chart can still be bound when the IT
     * request fails or returns null.
     */
    private ITLoadRate itLoadRate = new ITLoadRate();
    
    /**
     * 当前功率
     */
    private List<Double> batteryBank = new ArrayList<>();
    
    /**
     * 额定输出功率
     */
    private List<Double> fdischarge = new ArrayList<>();
    
    /**
     * x轴数据
     */
    private List<String> xValues = new ArrayList<>();
    
    /**
     * 自定义标题栏布局
     */
    private View llTitleBg;
    
    /**
     * 返回
     */
    private ImageView ivBack;
    
    /**
     * 警情图标
     */
    private PushAlarmImgCornerMarkView ivAlarmWhite;
    
    /**
     * 空布局
     */
    private RelativeLayout rlEmpty;
    
    /**
     * 主布局
     */
    private LinearLayout llMainCotent;
    
    /**
     * 图表布局
     */
    private CombinedChartView loadRateView;
    
    /**
     * 电池
     */
    private ItTotalPowerView batteryBankTabView;
    
    /**
     * 放电
     */
    private ItTotalPowerView fdischargeTabView;
    
    /**
     * IT负载率列表是否有数据
     */
    private boolean isItData = false;
    
    /**
     * IT负载率是否有数据
     */
    private boolean isItOneData = false;
    
    /**
     * 总负载率标志
     */
    private boolean isTotalData = false;
    
    /**
     * 按UPS列表拼装的dns参数
     */
    private Map<String, String> mapParam;
    
    /**
     * 警情数量变化监听器
     */
    private PushManager.AlarmCountListener listener;
    
    /**
     * 
     * 设置布局 Id
     * 
     * @return 布局Id
     */
    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_energyloadrate;
    }
    
    /**
     * 
     * 容器布局 Id
     * 
     * @return id
     */
    @Override
    protected int getContainerId()
    {
        return R.id.main_layout;
    }
    
    @Override
    protected LoadRatePresenter createPresenter()
    {
        return new LoadRatePresenter();
    }
    
    @Override
    protected void initViews()
    {
        // 单位
        unit = getResources().getString(R.string.unit_percent);
        // 空布局
        rlEmpty = findViewById(R.id.rl_emptyLayout);
        // 请求成功的布局
        llMainCotent = findViewById(R.id.requestSuccessLayout);
        // 图表
        loadRateView = findViewById(R.id.cus_combined_chart_view);
        // 底部Tab
        batteryBankTabView = findViewById(R.id.battery_bank_view);
        fdischargeTabView = findViewById(R.id.fdischarge_view);
        // 自定义的标题栏布局
        llTitleBg = findViewById(R.id.layout_title);
        // 返回按钮
        ivBack = llTitleBg.findViewById(R.id.iv_back);
        // 标题文本
        TextView textView = llTitleBg.findViewById(R.id.tv_title_name);
        textView.setText(getResources().getString(R.string.energy_load_rate));
        // 警情布局
        ivAlarmWhite = llTitleBg.findViewById(R.id.imageview_alarm);
        ivAlarmWhite.setVisibility(View.VISIBLE);
        // runOnUiThread makes the badge update run on the main thread, whatever thread delivers
        // the count. The listener is kept in a field so onDestroy can remove the same instance.
        listener = count -> runOnUiThread(() -> ivAlarmWhite.setMaxTenNum(count));
        PushManager.getInstance().addListener(listener);
        // Tapping the alarm icon shows the push popup anchored to the title bar.
        ivAlarmWhite.setOnClickListener(view -> PushManager.getInstance().showPopup(this, llTitleBg));
    }
    
    @Override
    protected void initListeners()
    {
        ivBack.setOnClickListener(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the listener instance added in initViews, which is why that instance is stored
        // in a field.
        PushManager.getInstance().removeListener(listener);
    }
    
    /**
     * 
     * 点击事件处理
     * 
     * @param v 点击的View
     */
    @Override
    public void onClick(View v)
    {
        // Only the back button is handled here, and it closes the screen.
        switch (v.getId())
        {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    
    /**
     * 
     * 加载数据
     * 
     */
    private void loadData()
    {
        Map<String, String> map = new HashMap<>();
        map.put("dn", AppState.getUrl());
        // First request of the chain. Its outcome arrives in showTotalLoadRate or
        // showTotalLoadRateError.
        presenter.requestTotalLoadRate(this, map);
    }
    
    @Override
    protected void onCreate(Bundle arg0)
    {
        super.onCreate(arg0);
        // Starts the request chain once the base onCreate has run.
        loadData();
    }
    
    /**
     * 
     * 请求失败处理
     * 
     * @param error 错误码
     */
    @Override
    public void showTotalLoadRateError(String error)
    {
        // A failed total request does not stop the chain: the UPS list is still requested, and the
        // total block keeps its earlier or empty object.
        isTotalData = false;
        requestUpsList();
    }
    
    /**
     * 
     * 请求失败处理
     * 
     * @param error 错误码
     */
    @Override
    public void showItLoadRateError(String error)
    {
        isItOneData = false;
        requestLoadRate();
    }
    
    /**
     * 
     * 设置总负载率数据
     * 
     * @param totalLoadRate1 总负载率数据
     */
    @Override
    public void showTotalLoadRate(TotalLoadRate totalLoadRate1)
    {
        // A null result counts as no data but, as in the error case, the chain still moves on to
        // the UPS list.
        if (totalLoadRate1 != null)
        {
            isTotalData = true;
            this.totalLoadRate = totalLoadRate1;
        }
        else
        {
            isTotalData = false;
        }
        requestUpsList();
    }
    
    /**
     * 拼装dns参数
     * 
     * @param upsBeans ups列表
     * @return 返回的参数
     */
    private Map<String, String> setDnsParamsList(List<UpsListBean> upsBeans)
    {
        // Joins each non-null UPS dn with commas and records that UPS's name in xValues in the
        // same order, so chart labels follow the dn order sent to the list request. For example,
        // beans with dn "a" and "b" give dns "a,b" and two labels. Beans that are null or have a
        // null dn are left out of both. The comma is placed by comparing the index with the last
        // index of the input list.
        StringBuilder dns = new StringBuilder();
        for (int i = 0; i < upsBeans.size(); i++)
        {
            UpsListBean upsListBean = upsBeans.get(i);
            if (upsListBean != null)
            {
                String upsDn = upsListBean.getDn();
                if (upsDn != null)
                {
                    dns.append(upsDn);
                    if (i != upsBeans.size() - 1)
                    {
                        dns.append(",");
                    }
                    
                    xValues.add(upsListBean.getName());
                }
            }
        }
        
        Map<String, String> param = new HashMap<>();
        param.put("dns", dns.toString());
        return param;
    }
    
    /**
     * 
     * 获取UPS列表
     * 
     * @param upsLists 设备列表
     */
    @Override
    public void showUpsList(List<UpsListBean> upsLists)
    {
        // mapParam must be stored before requestItLoadRate, because both outcomes of that request
        // go on to requestLoadRate, which sends mapParam.
        mapParam = setDnsParamsList(upsLists);
        Map<String, String> map = new HashMap<>();
        map.put("dn", AppState.getUrl());
        // Requests the single IT load rate keyed by the app url, not a per-UPS value. It is
        // answered by showItLoadRate or showItLoadRateError.
        presenter.requestItLoadRate(this, map);
        
    }
    
    /**
     * 
     * 获取IT负载率列表失败
     * 
     * @param error 错误码
     */
    @Override
    public void showDnError(String error)
    {
        // Ends the chain with no per-UPS data. The chart then uses whatever power lists were
        // filled earlier, which are empty on a first load.
        isItData = false;
        showContent();
    }
    
    /**
     * 
     * 根据Dn列表获取it负载列表
     * 
     */
    private void requestLoadRate()
    {
        // Sends the comma-joined dns built in setDnsParamsList. It is answered by
        // showItLoadRateList or showDnError.
        presenter.requestItLoadRateList(this, mapParam);
    }
    
    /**
     * 
     * 获取 IT负载率的列表数据
     * 
     * @param itLoadRates IT负载率的列表数据
     */
    @Override
    public void showItLoadRateList(List<ITLoadRate> itLoadRates)
    {
        // Null and empty lists both mean no per-UPS data, and the chain still ends by showing
        // content.
        if (itLoadRates == null)
        {
            isItData = false;
            showContent();
            return;
        }
        if (itLoadRates.size() == 0)
        {
            isItData = false;
            showContent();
            return;
        }
        else
        {
            isItData = true;
        }
        
        fillPower(itLoadRates);// 填充两个具体功率值
        showContent();
    }
    
    /**
     * Clears batteryBank and fdischarge, then adds one value to each per input entry, in the same
     * order. batteryBank gets the current power and fdischarge gets the rated output power. A
     * string is parsed only if the whole of it matches the regex for a positive decimal. Null,
     * empty, zero and non-matching strings become 0. For example, "12.5" gives 12.5, "12." gives
     * 12.0 and "0.25" gives 0.25, while "0", "0.0", "0.10" and "-3" give 0.
     */
    public void fillPower(List<ITLoadRate> itLoadRates)
    {
        batteryBank.clear();
        fdischarge.clear();
        for (int i = 0; i < itLoadRates.size(); i++)
        {
            if (StringUtils.isNullOrEmpty(itLoadRates.get(i).getCabinetCurrentPower()))
            {
                batteryBank.add(0d);
            }
            else
            {
                String regular = "([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])";
                if (itLoadRates.get(i).getCabinetCurrentPower().matches(regular))
                {
                    batteryBank.add(Double.valueOf(itLoadRates.get(i).getCabinetCurrentPower()));
                }
                else
                {
                    batteryBank.add(0d);
                }
            }
            if (StringUtils.isNullOrEmpty(itLoadRates.get(i).getCabinetRatedOutputPower()))
            {
                fdischarge.add(0d);
            }
            else
            {
                String regular = "([1-9]\\d*\\.?\\d*)|(0\\.\\d*[1-9])";
                if (itLoadRates.get(i).getCabinetRatedOutputPower().matches(regular))
                {
                    fdischarge.add(Double.valueOf(itLoadRates.get(i).getCabinetRatedOutputPower()));
                }
                else
                {
                    fdischarge.add(0d);
                }
            }
        }
    }
    
    /**
     * 
     * 根据请求结果显示对应布局
     * 
     */
    private void showContent()
    {
        // 移除所有布局
        llMainCotent.removeAllViews();
        // 总负载率
        addBatteryView();
        // IT负载率
        fillData();
        // The chart and the tabs are rebuilt every time content is shown, so the tab click
        // listeners are set again on each call.
        refreshLoadRateView();
        
        // The empty layout shows only when all three flags are false. Any one successful request
        // shows the main content, with the other blocks bound to their empty or earlier objects.
        if (isItData || isItOneData || isTotalData)
        {
            rlEmpty.setVisibility(View.GONE);
            llMainCotent.setVisibility(View.VISIBLE);
        }
        else
        {
            rlEmpty.setVisibility(View.VISIBLE);
            llMainCotent.setVisibility(View.GONE);
        }
    }
    
    /**
     * 刷新图表
     */
    private void refreshLoadRateView()
    {
        // Values and labels are handed over first. Then prepareData, refreshChart and
        // configureChart run, in the same order the tab clicks use.
        loadRateView.setValues(batteryBank, fdischarge, itLoadRate);
        loadRateView.setChartLabels(xValues);
        loadRateView.prepareData();
        loadRateView.refreshChart();
        loadRateView.configureChart();
        // 设置电池布局值
        initTabView(0, batteryBankTabView, loadRateView);
        // 设置放电布局值
        initTabView(1, fdischargeTabView, loadRateView);
    }
    
    /**
     * 添加IT负载率视图
     */
    private void fillData()
    {
        // 添加头部View
        LoadRateItemLayoutView itLoadRateView = new LoadRateItemLayoutView(EnergyLoadRateActivity.this);
        // Binds itLoadRate, which holds either the fetched value or the initial empty object.
        itLoadRateView.bindData(itLoadRate,
            getResources().getString(R.string.it_power),
            getResources().getString(R.string.enery_rate) + unit,
            getResources().getString(R.string.all_load_rate) + unit);
        itLoadRateView.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        llMainCotent.addView(itLoadRateView);
    }
    
    @Override
    public void showItLoadRate(ITLoadRate itLoadRate1)
    {
        if (itLoadRate1 != null)
        {
            itLoadRate = itLoadRate1;
            isItOneData = true;
        }
        else
        {
            isItOneData = false;
        }
        requestLoadRate();
    }
    
    /**
     * 
     * 获取UPS列表失败
     * 
     * @param error 错误
     */
    @Override
    public void showUpsListError(String error)
    {
        isItOneData = false;
        isItData = false;
        showContent();
    }
    
    /**
     * 
     * 请求UPS数据
     * 
     */
    private void requestUpsList()
    {
        Map<String, String> map = new HashMap<>();
        map.put("dn", AppState.getUrl());
        presenter.requestUpsList(this, map);
    }
    
    /**
     * 
     * 添加总负载率布局
     * 
     */
    private void addBatteryView()
    {
        // 添加头部View
        LoadRateItemLayoutView batteryView = new LoadRateItemLayoutView(EnergyLoadRateActivity.this);
        // Added first in showContent, so the total block sits above the IT block.
        batteryView.bindData(totalLoadRate,
            getResources().getString(R.string.total_load_rate),
            getResources().getString(R.string.total_energy_rate) + unit,
            getResources().getString(R.string.total_all_load_rate) + unit);
        batteryView.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The total block goes through screenAdapter before it is added; the IT block in fillData
        // does not.
        screenAdapter.adapt(batteryView);
        llMainCotent.addView(batteryView);
        
    }
    
    /**
     * 
     * 初始化Tab
     * 
     * @param index 索引值
     * @param firstTabView 第一个tab视图
     * @param finalChartView 图表视图
     */
    private void initTabView(int index, ItTotalPowerView firstTabView, CombinedChartView finalChartView)
    {
        // A tab click selects that tab and sets the chart type to index (0 for battery, 1 for
        // discharge, as passed by refreshLoadRateView). It then reruns prepare, refresh and
        // configure. Calling this again replaces the earlier listener on that view.
        firstTabView.setOnClickListener(view -> {
            firstTabView.select();
            finalChartView.setType(index);
            finalChartView.prepareData();
            finalChartView.refreshChart();
            finalChartView.configureChart();
        });
    }
    
    /**
     * 设置状态栏颜色
     */
    @Override
    protected void setStatusBarDefault()
    {
        super.setStatusBarDefault();
    }
}
