/*
 * A screen creates an instance, calls a request method with a field map and a DisposableObserver,
 * and calls dispose when it ends. api() builds or reuses the Retrofit service for the current base
 * URL, fields() drops null values from the map, and execute() schedules the call and tracks the
 * observer in requests until the call finishes. Every request method is this same three-step path,
 * so the observer's bean type is the only thing that differs between them.
 */
package com.eltaren.hbd.module;

import android.app.Activity;

import com.eltaren.hbd.commons.Urls;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All requests to the app server. Each one goes to Urls.baseUrl as it is when the call is made,
 * runs on the io scheduler and hands its bean to the observer's onNext on the main thread; a
 * failure reaches onError. The paths and parameters are listed in ApiService.
 */
public class RequestModule {

    /**
     * Static, so every instance shares the services, keyed by the base URL each was built for;
     * when Urls.baseUrl changes, the next call builds a new one and the old one stays cached for a
     * later switch back.
     */
    private static final Map<String, ApiService> services = new HashMap<>();

    /**
     * The observers of this module's requests still on their way, disposed together when their
     * screen is gone.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    public RequestModule(Activity activity) {
    }

    /**
     * Synchronized on the map, so two threads asking at once for a new base URL build one service,
     * not two. Retrofit.Builder.baseUrl rejects a URL whose path does not end in '/', and the
     * ApiService paths, having no leading slash, are appended to that path.
     */
    private static ApiService api() {
        synchronized (services) {
            ApiService service = services.get(Urls.baseUrl);
            if (service == null) {
                service = new Retrofit.Builder().baseUrl(Urls.baseUrl)
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(ApiService.class);
                services.put(Urls.baseUrl, service);
            }
            return service;
        }
    }

    /**
     * Form fields leave out null values (a logged-out user has no token), so the server answers
     * for the missing field.
     */
    private static Map<String, Object> fields(Map<String, Object> params) {
        // Copies into a new map, so the caller's map is never changed by the filtering.
        Map<String, Object> fields = new HashMap<>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // E.g. {token=null, page=1} leaves as the single field page=1.
            if (entry.getValue() != null) {
                fields.put(entry.getKey(), entry.getValue());
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private void execute(Observable<?> observable, final DisposableObserver observer) {
        // Added before subscribing, so a dispose() that lands while the call is being set up still
        // reaches this observer; once requests is disposed, add disposes the observer at once.
        requests.add(observer);
        // subscribeOn(io) keeps the network call off the main thread, where Android throws
        // NetworkOnMainThreadException; observeOn(mainThread) lets onNext and onError touch views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // A finished request leaves the set (delete, not remove: it is not disposed).
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        // Runs after onComplete, onError or a dispose, so the set does not keep
                        // finished observers; without it, each request of a long-lived screen
                        // would stay held until dispose().
                        requests.delete(observer);
                    }
                })
                .subscribe((Observer) observer);
    }

    /**
     * No answer reaches an observer after this, and later requests are dropped.
     */
    public void dispose() {
        // Each pending observer is disposed, which makes the RxJava 2 call adapter cancel its HTTP
        // call.
        requests.dispose();
    }

    /**
     * Like every request method, passes params through fields() and the built call to execute();
     * the caller's observer gets a LoginReturn.
     */
    public void login(Map<String, Object> params, DisposableObserver observer) {
        execute(api().login(fields(params)), observer);
    }

    public void register(Map<String, Object> params, DisposableObserver observer) {
        execute(api().register(fields(params)), observer);
    }

    public void sendSmsCode(Map<String, Object> params, DisposableObserver observer) {
        execute(api().sendSmsCode(fields(params)), observer);
    }

    public void resetPassword(Map<String, Object> params, DisposableObserver observer) {
        execute(api().resetPassword(fields(params)), observer);
    }

    public void changePassword(Map<String, Object> params, DisposableObserver observer) {
        execute(api().changePassword(fields(params)), observer);
    }

    public void logout(Map<String, Object> params, DisposableObserver observer) {
        execute(api().logout(fields(params)), observer);
    }

    /**
     * getUserInfo also answers with LoginReturn, so the same observer type as login fits.
     */
    public void getUserInfo(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getUserInfo(fields(params)), observer);
    }

    public void updateAvatar(Map<String, Object> params, DisposableObserver observer) {
        execute(api().updateAvatar(fields(params)), observer);
    }

    public void checkLogin(Map<String, Object> params, DisposableObserver observer) {
        execute(api().checkLogin(fields(params)), observer);
    }

    public void queryUserDetail(Map<String, Object> params, DisposableObserver observer) {
        execute(api().queryUserDetail(fields(params)), observer);
    }

    public void uploadAppList(Map<String, Object> params, DisposableObserver observer) {
        execute(api().uploadAppList(fields(params)), observer);
    }

    public void uploadDeviceInfo(Map<String, Object> params, DisposableObserver observer) {
        execute(api().uploadDeviceInfo(fields(params)), observer);
    }

    /**
     * getHomeInfo, getSysNotice and getHomeState each deliver their own type, HomeInfoBean or one
     * of its nested classes.
     */
    public void getHomeInfo(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getHomeInfo(fields(params)), observer);
    }

    public void getHomeBanner(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getHomeBanner(fields(params)), observer);
    }

    public void getSysNotice(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getSysNotice(fields(params)), observer);
    }

    public void getHomeState(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getHomeState(fields(params)), observer);
    }

    public void applyIncreaseLimit(Map<String, Object> params, DisposableObserver observer) {
        execute(api().applyIncreaseLimit(fields(params)), observer);
    }

    public void getRepayInfo(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getRepayInfo(fields(params)), observer);
    }

    public void getOrderLimit(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getOrderLimit(fields(params)), observer);
    }

    public void checkLimit(Map<String, Object> params, DisposableObserver observer) {
        execute(api().checkLimit(fields(params)), observer);
    }

    /**
     * The observer receives an OrderReturnBean whose dateList entries need parsing to long.
     */
    public void submitOrder(Map<String, Object> params, DisposableObserver observer) {
        execute(api().submitOrder(fields(params)), observer);
    }

    public void getOrderList(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getOrderList(fields(params)), observer);
    }

    public void getOrderDetail(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getOrderDetail(fields(params)), observer);
    }

    public void getContract(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getContract(fields(params)), observer);
    }

    public void getAuthInfo(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getAuthInfo(fields(params)), observer);
    }

    public void getBasisAuth(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getBasisAuth(fields(params)), observer);
    }

    public void saveContacts(Map<String, Object> params, DisposableObserver observer) {
        execute(api().saveContacts(fields(params)), observer);
    }

    public void saveEmergencyContacts(Map<String, Object> params, DisposableObserver observer) {
        execute(api().saveEmergencyContacts(fields(params)), observer);
    }

    /**
     * Delivers an AuthInfoBean, not a bare BaseBean, so the observer can read the updated step
     * statuses.
     */
    public void submitRealName(Map<String, Object> params, DisposableObserver observer) {
        execute(api().submitRealName(fields(params)), observer);
    }

    public void operatorAuth(Map<String, Object> params, DisposableObserver observer) {
        execute(api().operatorAuth(fields(params)), observer);
    }

    public void getZhimaPage(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getZhimaPage(fields(params)), observer);
    }

    public void zhimaCallback(Map<String, Object> params, DisposableObserver observer) {
        execute(api().zhimaCallback(fields(params)), observer);
    }

    /**
     * Takes no map: the request has no fields, so there is nothing for fields() to filter.
     */
    public void getBankList(DisposableObserver observer) {
        execute(api().getBankList(), observer);
    }

    public void addBank(Map<String, Object> params, DisposableObserver observer) {
        execute(api().addBank(fields(params)), observer);
    }

    public void getBankCards(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getBankCards(fields(params)), observer);
    }

    public void sendSignCode(Map<String, Object> params, DisposableObserver observer) {
        execute(api().sendSignCode(fields(params)), observer);
    }

    public void verifyCaptcha(Map<String, Object> params, DisposableObserver observer) {
        execute(api().verifyCaptcha(fields(params)), observer);
    }

    /**
     * The four card checks deliver CardCheckBean, while the observers of addBank and fuiouAddCard
     * get only BaseBean.
     */
    public void checkPaySign(Map<String, Object> params, DisposableObserver observer) {
        execute(api().checkPaySign(fields(params)), observer);
    }

    public void checkPaySignFuiou(Map<String, Object> params, DisposableObserver observer) {
        execute(api().checkPaySignFuiou(fields(params)), observer);
    }

    public void fuiouAddCard(Map<String, Object> params, DisposableObserver observer) {
        execute(api().fuiouAddCard(fields(params)), observer);
    }

    public void verifyFuiouCaptcha(Map<String, Object> params, DisposableObserver observer) {
        execute(api().verifyFuiouCaptcha(fields(params)), observer);
    }

    public void checkBankCard(Map<String, Object> params, DisposableObserver observer) {
        execute(api().checkBankCard(fields(params)), observer);
    }

    public void getMessageList(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getMessageList(fields(params)), observer);
    }

    /**
     * Delivers a single MessageBean.Message, not a MessageBean.
     */
    public void getMessageDetail(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getMessageDetail(fields(params)), observer);
    }

    /**
     * Takes no map, like getBankList; the observer receives a Gson JsonObject.
     */
    public void getCustomerService(DisposableObserver observer) {
        execute(api().getCustomerService(), observer);
    }

    /**
     * Sent with fields, yet also answered with a JsonObject rather than a bean.
     */
    public void getProtocol(Map<String, Object> params, DisposableObserver observer) {
        execute(api().getProtocol(fields(params)), observer);
    }
}
