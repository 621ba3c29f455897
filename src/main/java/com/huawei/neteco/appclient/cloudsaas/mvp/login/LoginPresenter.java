/*
 * Handles the login screen's server calls: fetching the captcha image and whether a captcha is
 * needed, submitting credentials, and logging out. login turns each reply into a ResultMsgInfo for
 * the view, mapping server exception IDs to error codes in parseLoginError. For wrong-password
 * errors the number of tries left is kept in PreferenceHelper under "leftCounts", written by
 * buildLeftCountsInfo and read on the next failure, so the countdown persists across attempts.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.login;

import android.content.Context;
import android.graphics.Bitmap;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.domain.LoginResponse;
import com.huawei.neteco.appclient.cloudsaas.domain.NewResponse;
import com.huawei.neteco.appclient.cloudsaas.domain.ResultMsgInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.ShowVerfyCode;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.observer.SmartResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.LoginRequests;
import com.huawei.neteco.appclient.cloudsaas.util.ImageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView> {
    /**
     * 登录出错信息解析处理，根据异常ID返回对应的错误信息
     */
    private ResultMsgInfo parseLoginError(String exceptionId) {
        ResultMsgInfo msgInfo = new ResultMsgInfo();

        // 判断是否为没有app接口访问权限的错误
        if (exceptionId.contains("user.login.no_app_access_right")) {
            msgInfo.setErrorCode("user.login.no_app_access_right");
        } else if (exceptionId.contains("user.login.user_or_value_invalid_lock")) {
            // 判断用户输入是用户名或密码导致锁定
            msgInfo.setOutErrorCode("OMS.SecurityManager.38");
        } else if (exceptionId.contains("user.login.user_or_value_invalid")) {
            // 判断是否为用户名或密码错误
            int leftCounts = PreferenceHelper.getInstance().getInt("leftCounts", 0);
            // Countdown from the stored value: 0 (nothing stored) becomes 4, 4 becomes 3, 3
            // becomes 2, and at 1 or 2 the OMS.SecurityManager.27 code is set without a count
            // while the stored value stays as it is.
            if (leftCounts == 0) {
                msgInfo = buildLeftCountsInfo(4);
            } else if (leftCounts > 2) { // 剩余次数
                leftCounts--;
                msgInfo = buildLeftCountsInfo(leftCounts);
            } else {
                msgInfo.setOutErrorCode("OMS.SecurityManager.27");
            }
        } else if (exceptionId.contains("user.login.vcode_invalid")) { // 判断是否为验证码错误
            msgInfo.setOutErrorCode("1006");
        } else {
            // Unrecognised IDs pass through unchanged as the outer error code; the "init" passed
            // in by login lands here.
            msgInfo.setOutErrorCode(exceptionId);
        }

        return msgInfo;
    }

    /**
     * Produces an error code such as "OMS.SecurityManager.27&3" for 3 tries left, exposes the
     * count as text, and stores it so the next parseLoginError call counts down from it.
     */
    private ResultMsgInfo buildLeftCountsInfo(int leftCounts) {
        ResultMsgInfo resultMsgInfo = new ResultMsgInfo();
        // @formatter:off
        resultMsgInfo.setErrorCode(
                "OMS.SecurityManager.27&" + leftCounts
        );
        // @formatter:on
        resultMsgInfo.setLeftCounts(String.valueOf(leftCounts));
        PreferenceHelper.getInstance().putInt("leftCounts", leftCounts);

        return resultMsgInfo;
    }

    /**
     * 请求服务器验证码图片
     */
    public void requestVerifyImage() {
        LoginRequests.queryVerifyCodeImage(new SmartResponseObserver<String>() {
            @Override
            protected void showError(String str) {
                // On failure the view gets a null bitmap instead of a separate error callback.
                view.showVerifyImage(null);
            }

            @Override
            protected void onDataReceived(String data) {
                Bitmap bitmap = ImageUtil.base64ToBitmap(data);
                view.showVerifyImage(bitmap);
            }
        });
    }

    /**
     * 请求服务器验证码信息
     */
    public void requestVerifyCode() {
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                ShowVerfyCode showVerfyCode = new ShowVerfyCode();
                try {
                    NewResponse<ShowVerfyCode> resultData = JsonUtil.jsonToTypeReference(
                            new com.fasterxml.jackson.core.type.TypeReference<NewResponse<ShowVerfyCode>>() {
                            }, result);
                    // A null parse result leaves an empty ShowVerfyCode, so the view still
                    // receives an object; an exception while parsing or showing it reports
                    // showLoginError with an empty message instead.
                    if (resultData != null) {
                        showVerfyCode = resultData.getData();
                    }

                    view.showVerifyCode(showVerfyCode);
                } catch (Exception e) {
                    LogManager.error("LoginPresenter", e.getMessage());
                    view.showLoginError("");
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                view.showLoginError(errorMsg);
            }
        };

        LoginRequests.queryVerifyCodeNeeded(new RawResponseObserver(resultCallback, false));
    }

    /**
     * 将用户输入的登录信息发送给服务器验证
     *
     * @param context    上下文
     * @param conditions 登录参数
     */
    public void login(final Context context, Map<String, String> conditions) {
        SmartResponseObserver<LoginResponse> seb = new SmartResponseObserver<LoginResponse>(
                true) {
            // Error responses whose exception ID is in PathConfig.getErrorCodes() are handled as
            // normal replies so parseLoginError can map them; every other error shows the
            // localized login tip. Both paths return true after handling the response here.
            @Override
            protected boolean interceptError(LoginResponse loginResponse) {
                // 异常ID属于可处理的错误码时，按正常结果继续处理
                if (loginResponse != null && PathConfig.getErrorCodes()
                        .contains(loginResponse.getExceptionId())) {
                    onDataReceived(loginResponse);
                } else {
                    showError(view.getContext().getString(R.string.login_error_tips));
                }
                return true;
            }

            @Override
            protected void showError(String str) {
                // The base handling runs first, then the message is forwarded to the view.
                super.showError(str);
                view.showLoginError(str);
            }

            @Override
            protected void onDataReceived(LoginResponse loginResponse) {
                ResultMsgInfo resultMsgInfo;
                // An exception ID takes priority; otherwise a password status of "init" is
                // reported as the error code "init", and only a reply with neither counts as
                // success. The response is attached in each case so the view can read it.
                if (loginResponse.getExceptionId() != null) {
                    resultMsgInfo = parseLoginError(loginResponse.getExceptionId());
                } else {
                    LoginResponse.AdditionalInfo additionalInfo = loginResponse.getAdditionalInfo();
                    if (additionalInfo != null
                            && "init".equals(additionalInfo.getPasswdStatus())) {
                        resultMsgInfo = parseLoginError("init");
                    } else {
                        resultMsgInfo = new ResultMsgInfo();
                        resultMsgInfo.setSuccess(true);
                    }

                }
                resultMsgInfo.setLoginResponse(loginResponse);
                view.showLoginResult(resultMsgInfo);
            }
        };

        LoginRequests.login(seb, conditions);
    }

    /**
     * 注销登陆
     */
    public void logout() {
        // No callback is passed, so nothing here reacts to the logout result.
        LoginRequests.logout(new RawResponseObserver(null, false));
    }
}
