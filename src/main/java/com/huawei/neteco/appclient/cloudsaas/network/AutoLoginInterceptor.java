/*
 * Retries calls that come back 401 by trading a locally stored refresh token for a new access
 * token, then resending the request with fresh session headers. intercept adds cookie and roaRand
 * headers from AppState. On a 401 it sets a class-wide flag so only one thread at a time runs the
 * token call while others poll. buildAutoLoginRequest posts the refresh token to the token
 * endpoint. handleAutoLoginResponse writes the new access token and roaRand into AppState, where
 * addCookieHeaders reads them.
 */
package com.huawei.neteco.appclient.cloudsaas.network;

import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.annotation.NonNull;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.domain.LoginResponse;
import com.huawei.neteco.appclient.cloudsaas.util.AppHelper;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;
import com.huawei.neteco.appclient.cloudsaas.util.FileUtils;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动登录拦截器
 *
 */
public class AutoLoginInterceptor implements Interceptor {
    private static final String TAG = "e";

    /**
     * Shared by every instance and thread; volatile so the polling loop sees the value written in
     * the finally block without taking the class lock.
     */
    private static volatile boolean autoLoginInProgress = false;

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        // 等待自动登录完成
        while (isAutoLogging()) {
            // Polls every 20 ms; an interrupt is only logged, and the loop keeps waiting until the
            // flag clears.
            try {
                LogManager.info(TAG, "intercept lock :" + chain.request().url());
                Thread.sleep(20);
            } catch (InterruptedException ex) {
                LogManager.error(TAG, "intercept InterruptedException ex:" + ex.getMessage());
            }
        }

        // Headers are read from AppState at send time, so a request that waited above picks up the
        // token another thread just refreshed.
        Request request = addCookieHeaders(chain.request());
        Response response = chain.proceed(request);
        // Any status other than 401, including other errors, passes through untouched.
        if (response.code() != 401) {
            return response;
        }
        LogManager.info(TAG, "intercept  401 url:" + request.url());

        // 已在自动登录中则直接返回
        // From here other requests block in the wait loop; the finally block clears the flag on
        // every exit, including exceptions.
        synchronized (AutoLoginInterceptor.class) {
            // Rechecked under the lock because two threads can both get a 401 before either sets
            // the flag; the later one returns its 401 unchanged.
            if (isAutoLogging()) {
                LogManager.info(TAG, "intercept auto loginning");
                return response;
            }
            setAutoLogging(true);
        }
        try {
            // Checked before the response is closed, so with no refresh token the original 401 is
            // still open and can be returned to the caller.
            String refreshToken = getRefreshToken();
            if (TextUtils.isEmpty(refreshToken)) {
                LogManager.error(TAG, "intercept refreshToken is empty");
                return response;
            }

            // 自动登录
            response.close(); // 先关闭上一个response
            // Built from scratch, so it carries none of the failed request's headers; its body
            // reads the token file again.
            Request autoLoginRequest = buildAutoLoginRequest();
            LogManager.info(TAG, "intercept  autoLoginRequest ");
            Response autoLoginResponse = chain.proceed(autoLoginRequest);
            // A non-200 token call falls back to a single resend with the old headers, and that
            // result is returned whatever its status, so retries never repeat.
            if (autoLoginResponse.code() != 200) {
                LogManager.error(TAG, "intercept autoLoginResponse not 200");
                autoLoginResponse.close();
                return chain.proceed(request);
            }

            // 处理返回结果
            if (handleAutoLoginResponse(autoLoginResponse.body())) {
                // 成功自动登录
                autoLoginResponse.close();
                // Must follow handleAutoLoginResponse, which updated AppState; header() replaces
                // the old Cookie, but if the new roaRand is empty the earlier roaRand header
                // stays.
                request = addCookieHeaders(request);
                LogManager.info(TAG, "intercept  old request");
                return chain.proceed(request);
            } else {
                LogManager.error(TAG, "intercept handleAutoLoginResponse error");
                // 没有成功自动登录，返回以前的会话重发
                autoLoginResponse.close();
                return chain.proceed(request);
            }
        } finally {
            setAutoLogging(false);
        }
    }

    /**
     * 添加 Cookie
     * 
     * @param originalRequest
     * @return
     */
    private Request addCookieHeaders(Request originalRequest) {
        if (originalRequest == null) {
            LogManager.error(TAG, "addNewCookie request is null");

            return originalRequest;
        }
        LogManager.info(TAG, "addNewCookie cookie");

        Request.Builder builder = originalRequest.newBuilder();
        String roaRand = AppState.getRoaRand();
        if (!TextUtils.isEmpty(roaRand)) {
            builder.header("roaRand", roaRand);
        }
        // Because header() replaces existing values, calling this twice leaves one Cookie header;
        // a token abc is sent as ;bspsession=abc.
        builder.header("Cookie", ";bspsession=" + AppState.getAccessToken())
            .header("x-requested-with", "XMLHttpRequest");

        return builder.build();
    }

    /**
     * 创建 Request
     * 
     * @return
     */
    private Request buildAutoLoginRequest() {
        LogManager.info(TAG, "buildAutoLoginRequest");

        Request.Builder builder = new Request.Builder();
        // The host and port are read from ServerAddress on each call, so a changed server is used
        // at once.
        builder.url(ServerAddress.getBaseUrl() + "/rest/neteco/appauthen/v1/smapp/app/token");
        builder.post(buildAutoLoginRequestBody());

        return builder.build();
    }

    /**
     * 创建 RequestBody
     * 
     * @return
     */
    private RequestBody buildAutoLoginRequestBody() {
        LogManager.info(TAG, "buildAutoLoginRequestBody");

        String refreshToken = getRefreshToken();
        // An absent token is sent as an empty string, since getRefreshToken never returns null.
        Map<String, String> body = new ArrayMap<>(4);
        body.put("grantType", "refreshtoken");
        body.put("orgName", AppState.getOrgName());
        body.put("appClientId", AppHelper.getAppId());
        body.put("refreshToken", refreshToken);

        return RequestBody.create(MediaType.get("application/json"), JsonUtil.objectToJson(body));
    }

    private static boolean isAutoLogging() {
        return autoLoginInProgress;
    }

    /**
     * 获取本地存储的 refreshToken
     * 
     * @return
     */
    private String getRefreshToken() {
        String refreshToken;
        String tokenFile = PathConfig.tokenDir + File.separator + "token.txt";
        refreshToken = FileUtils.readFromFile(tokenFile, DateUtil.getCurrentTime(), 30);

        // Null and empty reads both become an empty string.
        return TextUtils.isEmpty(refreshToken) ? "" : refreshToken;
    }

    /**
     * 处理自动登录的返回值
     * 
     * @param body
     * @return
     */
    private boolean handleAutoLoginResponse(ResponseBody body) {
        if (body == null) {
            LogManager.info(TAG, "handleAutoLoginResponse responsebody is null");

            return false;
        }

        try {
            // string() consumes the body, so it can be read only once; the caller still closes the
            // response.
            String bodyString = body.string();
            if (TextUtils.isEmpty(bodyString)) {
                return false;
            }
            JSONObject object = new JSONObject(bodyString);
            // Success needs a data field that parses to a LoginResponse with no exceptionId; any
            // missing piece or parse error returns false and leaves AppState unchanged.
            if (!object.has("data")) {
                LogManager.info(TAG, "handleAutoLoginResponse has no data content");
                return false;
            }
            LoginResponse loginInfo = JsonUtil.jsonToObject(LoginResponse.class, object.getString("data"));
            if (loginInfo == null) {
                LogManager.info(TAG, "handleAutoLoginResponse loginInfo is null");
                return false;
            }

            // 判断是否有异常信息
            if (!StringUtils.isNullOrEmpty(loginInfo.getExceptionId())) {
                LogManager.info(TAG, "handleAutoLoginResponse exception ：" + loginInfo.getExceptionId());
                return false;
            } else {
                // Both values are stored together, so addCookieHeaders then sends a matching token
                // and roaRand.
                AppState.setAccessToken(loginInfo.getAccessToken());
                AppState.setRoaRand(loginInfo.getRoaRand());
                return true;
            }
        } catch (IOException e1) {
            LogManager.error(TAG, "handleAutoLoginResponse IOException:" + e1.toString());
        } catch (JSONException e1) {
            LogManager.error(TAG, "handleAutoLoginResponse JSONException:" + e1.toString());
        }

        return false;
    }

    private static void setAutoLogging(boolean autoLogging) {
        autoLoginInProgress = autoLogging;
    }
}
