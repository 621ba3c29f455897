package com.huawei.neteco.appclient.cloudsaas.mvp.refrigeration;

import com.huawei.neteco.appclient.cloudsaas.domain.ReFrigerationBean;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

import java.util.List;

/**
 * 智能制冷空调视图
 */
public interface RefrigerationView2 extends MvpView {
    /**
     * 显示智能制冷设备
     *
     * @param reFrigerationBean 智能制冷空调
     */
    void showRefrigeration(ReFrigerationBean reFrigerationBean);

    /**
     * 展示关联的ups和air
     *
     * @param upsAir ups和air
     */
    void showUpsAirList(List<UpsListBean> upsAir);

    /**
     * 显示错误信息
     *
     * @param desc 错误信息
     */
    void showError(String desc);
}
