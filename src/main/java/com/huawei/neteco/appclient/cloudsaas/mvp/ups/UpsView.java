package com.huawei.neteco.appclient.cloudsaas.mvp.ups;

import com.huawei.neteco.appclient.cloudsaas.domain.UPSArryBean;
import com.huawei.neteco.appclient.cloudsaas.domain.UpsListBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

import java.util.List;

/**
 * UPS View接口
 *
 */
public interface UpsView extends MvpView {
    /**
     * 获取UPS 清单成功
     *
     * @param upsListData 清单数据
     */
    void showUpsList(List<UpsListBean> upsListData);

    /**
     * 获取数据成功
     *
     * @param upsData 数据
     */
    void showUpsData(UPSArryBean upsData);

    /**
     * 出错
     *
     * @param msg 错误信息提示
     */
    void showError(String msg);
}
