package com.huawei.neteco.appclient.cloudsaas.api;

import com.huawei.neteco.appclient.cloudsaas.domain.AlarmClearResBean;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmDetail;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmResultBean;
import com.huawei.neteco.appclient.cloudsaas.domain.LoginResponse;
import com.huawei.neteco.appclient.cloudsaas.domain.SmartResponse;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 *
 * Cloudsaas应用的服务器合约，所有对应用服务器的接口请求都在这里汇总
 *
 */
public interface CloudSaasApi {
    /**
     * 登陆
     *
     * @param pwdBody 密码请求体
     * @return 登陆响应
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rest/neteco/appauthen/v1/smapp/app/token")
    Observable<SmartResponse<LoginResponse>> login(@Body Map<String, String> pwdBody);

    /**
     * 获取告警列表
     *
     * @param param 请求参数
     * @return 返回结果
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rest/neteco/phoneapp/v1/datacenter/query-alarm-list")
    Observable<ResponseBody> queryAlarmList(@Header("roaRand") String roaRand, @Body Map<String, String> param);

    /**
     * 获取告警详情
     *
     * @param param 请求参数
     * @return 返回结果
     */
    @GET("/rest/neteco/phoneapp/v1/datacenter/query-alarm-detail")
    Observable<SmartResponse<AlarmDetail>> queryAlarmDetail(@QueryMap Map<String, String> param);

    /**
     * 登出
     *
     * @param param 请求参数
     * @return 返回结果
     */
    @HTTP(path = "/rest/neteco/appauthen/v1/smapp/app/token", method = "DELETE", hasBody = true)
    Observable<ResponseBody> deleteToken(@Body Map<String, String> param);

    /**
     * update push token
     *
     * @param param param
     * @return response
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rest/neteco/phoneapp/v1/datacenter/updatepushtoken")
    Observable<SmartResponse<Object>> updatePushToken(@Header("roaRand") String roaRand, @Body Map<String, String> param);

    /**
     * 空调详情接口
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/device/getAirConData")
    Observable<ResponseBody> getAirConditionData(@QueryMap Map<String, String> param);

    /**
     * 查询SaaS节点
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/saas/querySaasNode")
    Observable<ResponseBody> querySaasNode(@QueryMap Map<String, String> param);

    /**
     * 基本信息查询
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/device/baseInfo")
    Observable<ResponseBody> getDeviceBaseInfo(@QueryMap Map<String, String> param);

    /**
     * PUE
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/device/instantaneousPue")
    Observable<ResponseBody> getInstantaneousPue(@QueryMap Map<String, String> param);

    /**
     * 机柜电力负载率
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/device/cabinetLoadRate")
    Observable<ResponseBody> getCabinetLoadRate(@QueryMap Map<String, String> param);

    /**
     * 采样信号
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/saas/v1/topo/view/device/signal/sampling-signal")
    Observable<ResponseBody> getSamplingSignal(@QueryMap Map<String, String> param);

    /**
     * 能量流
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/device/energyflowStatus")
    Observable<ResponseBody> getEnergyFlowStatus(@QueryMap Map<String, String> param);

    /**
     * 总负载率
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/device/totalLoadRate")
    Observable<ResponseBody> getTotalLoadRate(@QueryMap Map<String, String> param);

    /**
     * 总机柜负载率
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/device/totalCabinetLoadRate")
    Observable<ResponseBody> getTotalCabinetLoadRate(@QueryMap Map<String, String> param);

    /**
     * 环境数据
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/saas/getEnvironmentData")
    Observable<ResponseBody> getEnvironmentData(@QueryMap Map<String, String> param);

    /**
     * 安防数据
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/saas/getSecurityData")
    Observable<ResponseBody> getSecurityData(@QueryMap Map<String, String> param);

    /**
     * gis数据
     *
     * @param param 节点信息
     * @return 返回结果
     */
    @GET("/rest/neteco/topo/view/saas/gisData")
    Observable<ResponseBody> getGisData(@QueryMap Map<String, String> param);

    /**
     * 摄像机当前配置信息
     *
     * @param param param
     * @return result
     */
    @Headers({"Content-Type:application/json"})
    @POST("/rest/neteco/saas/v1/topo/camera/userattr")
    Observable<ResponseBody> updateCameraUserAttr(@Header("roaRand") String roaRand, @Body Map<String, String> param);

    /**
     * 获取esn
     *
     * @param paramBody param
     * @return result
     */
    @Headers("Content-Type:application/json")
    @POST("/rest/neteco/saas/v1/esn")
    Observable<ResponseBody> queryEsn(@Header("roaRand") String roaRand, @Body Map<String, Object> paramBody);

    /**
     * 获取认证验证码
     *
     * @param param param
     * @return result
     */
    @Headers("Content-Type:application/json")
    @POST("/rest/neteco/appauthen/v1/smapp/app/verifycode")
    Observable<SmartResponse<String>> requestVerifyCode(@Header("roaRand") String roaRand, @Body Map<String, String> param);

    /**
     * 查询是否需要认证验证码
     *
     * @return res
     */
    @GET("/AppServer/rest/authenticate/isneedverifycode")
    Observable<ResponseBody> isVerifyCodeNeeded();

    /**
     * 获取用户角色
     *
     * @param param param
     * @return res
     */
    @GET("/rest/neteco/phoneapp/v1/authenticate/get-user-role")
    Observable<ResponseBody> getUserRole(@QueryMap Map<String, String> param);

    /**
     * 修改告警状态
     *
     * @param esn       告警序列号
     * @param type      类型
     * @param lightSuit 是否轻量化
     * @return bean
     */
    @GET("/rest/neteco/phoneapp/v1/global/set-current-alarm-status")
    Observable<SmartResponse<AlarmResultBean>> setCurrentAlarmStatus(@Query("alarmSNs") String esn,
        @Query("type") int type, @Query("lightly") boolean lightSuit);


    /**
     * 查询告警操作进度
     *
     * @param taskId 任务id
     * @return 响应
     */
    @GET("rest/neteco/phoneapp/v1/global/alarmOperationProgress")
    Observable<SmartResponse<AlarmClearResBean>> getAlarmOperationProgress(@Query("jobId") String taskId);
}
