/*
 * Declares every request to the app server for Retrofit, which RequestModule turns into a live
 * service with Gson and the RxJava 2 call adapter. Each method posts its map as url-encoded form
 * fields to a path resolved against the base URL and returns an Observable that emits the parsed
 * bean once and completes. Gson matches the JSON keys to the bean fields, and an HTTP status
 * outside 2xx reaches onError as an HttpException instead of a bean.
 */
package com.eltaren.hbd.module;

import com.eltaren.hbd.model.*;
import com.google.gson.JsonObject;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's requests (Retrofit); each POSTs its parameters as form fields.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api/app/fast2/user/login")
    Observable<LoginReturn> login(@FieldMap Map<String, Object> params);

    /**
     * Answers with the same LoginReturn as login, so a new account comes back with its session.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/user/register")
    Observable<LoginReturn> register(@FieldMap Map<String, Object> params);

    /**
     * BaseBean answers keep only status, des and htmlDes; Gson ignores any other key in the reply.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/user/sendSmsCode")
    Observable<BaseBean> sendSmsCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/user/resetPassword")
    Observable<BaseBean> resetPassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/user/changePassword")
    Observable<BaseBean> changePassword(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/user/logout")
    Observable<BaseBean> logout(@FieldMap Map<String, Object> params);

    /**
     * Reuses LoginReturn, so refreshing the user parses through the same type as login.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/user/getUserInfo")
    Observable<LoginReturn> getUserInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/user/updateAvatar")
    Observable<PicBean> updateAvatar(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/user/checkLogin")
    Observable<BaseBean> checkLogin(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/user/queryUserDetail")
    Observable<BaseBean> queryUserDetail(@FieldMap Map<String, Object> params);

    /**
     * Upload requests such as uploadAppList and uploadDeviceInfo send their data as form fields
     * too, each value as its toString().
     */
    @FormUrlEncoded
    @POST("api/app/fast2/user/uploadAppList")
    Observable<BaseBean> uploadAppList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/user/uploadDeviceInfo")
    Observable<BaseBean> uploadDeviceInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/home/getHomeInfo")
    Observable<HomeInfoBean> getHomeInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/home/getHomeBanner")
    Observable<HomeBannerBean> getHomeBanner(@FieldMap Map<String, Object> params);

    /**
     * getSysNotice and getHomeState parse into types nested in HomeInfoBean rather than beans of
     * their own.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/home/getSysNotice")
    Observable<HomeInfoBean.SysNotice> getSysNotice(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/home/getHomeState")
    Observable<HomeInfoBean.HomeState> getHomeState(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/home/applyIncreaseLimit")
    Observable<BaseBean> applyIncreaseLimit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/home/getRepayInfo")
    Observable<RepayBean> getRepayInfo(@FieldMap Map<String, Object> params);

    /**
     * getOrderLimit and checkLimit parse into the same OrderLimit type.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/order/getOrderLimit")
    Observable<OrderLimit> getOrderLimit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/order/checkLimit")
    Observable<OrderLimit> checkLimit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/order/submitOrder")
    Observable<OrderReturnBean> submitOrder(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/order/getOrderList")
    Observable<OrderListBean> getOrderList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/order/getOrderDetail")
    Observable<OrderDetailBean> getOrderDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/order/getContract")
    Observable<ContractBean> getContract(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/auth/getAuthInfo")
    Observable<AuthInfoBean> getAuthInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/auth/getBasisAuth")
    Observable<BasisAuthBean> getBasisAuth(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/auth/saveContacts")
    Observable<BaseBean> saveContacts(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/auth/saveEmergencyContacts")
    Observable<BaseBean> saveEmergencyContacts(@FieldMap Map<String, Object> params);

    /**
     * Answers with AuthInfoBean, so the updated step statuses come back with the submission
     * itself.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/auth/submitRealName")
    Observable<AuthInfoBean> submitRealName(@FieldMap Map<String, Object> params);

    /**
     * operatorAuth, getZhimaPage and zhimaCallback answer with BaseBean only; any page data must
     * come in des or htmlDes.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/auth/operatorAuth")
    Observable<BaseBean> operatorAuth(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/auth/getZhimaPage")
    Observable<BaseBean> getZhimaPage(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/auth/zmxy/callback")
    Observable<BaseBean> zhimaCallback(@FieldMap Map<String, Object> params);

    @POST("api/app/fast2/bank/getBankList")
    Observable<BankListBean> getBankList();

    /**
     * addBank and fuiouAddCard answer with BaseBean, status and message only.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/bank/addBank")
    Observable<BaseBean> addBank(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/bank/getBankCards")
    Observable<BankCardBean> getBankCards(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/bank/sendSignCode")
    Observable<BaseBean> sendSignCode(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/bank/verifyCaptcha")
    Observable<BaseBean> verifyCaptcha(@FieldMap Map<String, Object> params);

    /**
     * checkPaySign, checkPaySignFuiou, verifyFuiouCaptcha and checkBankCard all answer with
     * CardCheckBean.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/bank/checkPaySign")
    Observable<CardCheckBean> checkPaySign(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/bank/checkPaySignFuiou")
    Observable<CardCheckBean> checkPaySignFuiou(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/bank/fuiouAddCard")
    Observable<BaseBean> fuiouAddCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/bank/verifyFuiouCaptcha")
    Observable<CardCheckBean> verifyFuiouCaptcha(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/bank/checkBankCard")
    Observable<CardCheckBean> checkBankCard(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("api/app/fast2/message/getMessageList")
    Observable<MessageBean> getMessageList(@FieldMap Map<String, Object> params);

    /**
     * Parses straight into MessageBean.Message, not into a MessageBean wrapping a list.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/message/getMessageDetail")
    Observable<MessageBean.Message> getMessageDetail(@FieldMap Map<String, Object> params);

    /**
     * Also takes no fields, so it too is not form-encoded; the JsonObject answer is Gson's raw
     * tree, read key by key with no status getter.
     */
    @POST("api/app/fast2/service/getCustomerService")
    Observable<JsonObject> getCustomerService();

    /**
     * Form-encoded with fields, yet answered with a raw JsonObject like getCustomerService.
     */
    @FormUrlEncoded
    @POST("api/app/fast2/service/getProtocol")
    Observable<JsonObject> getProtocol(@FieldMap Map<String, Object> params);
}
