/*
 * Callbacks a login screen implements: captcha image (null when fetching fails), captcha
 * requirement, a mapped login result, and plain error text.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.login;

import android.graphics.Bitmap;

import com.huawei.neteco.appclient.cloudsaas.domain.ResultMsgInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.ShowVerfyCode;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

/**
 * 提供用户登录功能。
 */
public interface LoginView extends MvpView {
    void showVerifyImage(Bitmap bitmap);

    void showVerifyCode(ShowVerfyCode showVerfyCode);

    void showLoginResult(ResultMsgInfo msgInfo);

    void showLoginError(String error);
}
