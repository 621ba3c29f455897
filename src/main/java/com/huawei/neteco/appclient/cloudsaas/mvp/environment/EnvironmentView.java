package com.huawei.neteco.appclient.cloudsaas.mvp.environment;

import com.huawei.neteco.appclient.cloudsaas.domain.InstantaneousPUE;
import com.huawei.neteco.appclient.cloudsaas.domain.SurroundingsInfoList;
import com.huawei.neteco.appclient.cloudsaas.domain.TotalLoadRate;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

/**
 * View for the environment screen with three independent results: instantaneous PUE, total load
 * rate and the surroundings list. Each has its own error callback. showEnvironmentError belongs to
 * the surroundings list and gets an empty code when the body was not parsed.
 */
public interface EnvironmentView extends MvpView {
    /**
     * 实时PUE获取成功
     *
     * @param instantaneousPUE {@link InstantaneousPUE}
     */
    void showPue(InstantaneousPUE instantaneousPUE);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showPueError(String errorCode);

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

    /**
     * 环境信息列表查看成功
     *
     * @param surroundingsInfoList {@link SurroundingsInfoList}
     */
    void showSurroundingsInfoList(SurroundingsInfoList surroundingsInfoList);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showEnvironmentError(String errorCode);

}
