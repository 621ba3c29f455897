/*
 * Receives the result of MePresenter.requestCharacter: the CharacterBean on success, or the error
 * code of a failed request.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.me;

import com.huawei.neteco.appclient.cloudsaas.domain.CharacterBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

public interface MeView extends MvpView {

    /**
     * 查询成功
     *
     * @param character 查询结果
     */
    void showCharacter(CharacterBean character);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showError(String errorCode);
}
