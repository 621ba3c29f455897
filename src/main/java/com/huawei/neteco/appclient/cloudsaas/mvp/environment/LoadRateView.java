package com.huawei.neteco.appclient.cloudsaas.mvp.environment;

import com.huawei.neteco.appclient.cloudsaas.domain.ITLoadRate;
import com.huawei.neteco.appclient.cloudsaas.domain.TotalLoadRate;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

import java.util.List;

/**
 * View for load-rate pages covering the UPS list, the IT load-rate list, a single IT load rate and
 * the total load rate. Each has its own error callback, and showDnError belongs to the IT
 * load-rate list. showUpsListError receives an empty code when the body could not be parsed.
 */
public interface LoadRateView extends MvpView {
    /**
     * IT负载率列表获取成功
     *
     * @param deviceSummary IT负载率列表
     */
    void showItLoadRateList(List<ITLoadRate> deviceSummary);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showDnError(String errorCode);

    /**
     * 显示列表对象
     *
     * @param deviceSummary UPS列表
     */
    void showUpsList(List<UpsListBean> deviceSummary);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showUpsListError(String errorCode);

    /**
     * 单个IT负载率获取成功
     *
     * @param itLoadRate {@link ITLoadRate}
     */
    void showItLoadRate(ITLoadRate itLoadRate);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showItLoadRateError(String errorCode);

    /**
     * 总负载率获取成功
     *
     * @param totalLoadRate {@link TotalLoadRate}
     */
    void showTotalLoadRate(TotalLoadRate totalLoadRate);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showTotalLoadRateError(String errorCode);


}
