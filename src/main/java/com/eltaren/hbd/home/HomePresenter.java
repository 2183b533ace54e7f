package com.eltaren.hbd.home;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.model.HomeBannerBean;
import com.eltaren.hbd.model.HomeInfoBean;
import com.eltaren.hbd.model.RepayBean;

import java.util.Map;

/**
 * Home tab presenter: home info, banner and notices, the system notice, the limit increase, the
 * repayment and the state checked before a loan. Every request carries the current token and
 * userId (absent when logged out).
 */
public class HomePresenter extends BasePresenter<IHomeView> {

    public HomePresenter(Activity activity, IHomeView view) {
        super(activity, view);
    }

    /**
     * Loads the home info: on pull to refresh, when the tab is shown and on bus 1001, 1008, 1014.
     */
    public void loadHomeInfo() {
        requestModule.getHomeInfo(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().showHomeInfo((HomeInfoBean) o);
                }
            }
        });
    }

    public void loadBanner() {
        requestModule.getHomeBanner(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().showBanner((HomeBannerBean) o);
                }
            }
        });
    }

    public void loadSysNotice() {
        requestModule.getSysNotice(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().showSysNotice((HomeInfoBean.SysNotice) o);
                }
            }
        });
    }

    /**
     * 申请提额
     */
    public void applyIncreaseLimit() {
        getView().showLoading();
        requestModule.applyIncreaseLimit(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().onActionDone();
                }
            }
        });
    }

    /**
     * 还款: the server repays the bill and answers the amounts.
     */
    public void loadRepayInfo(String billId) {
        getView().showLoading();
        Map<String, Object> map = userMap();
        map.put("billId", billId);
        requestModule.getRepayInfo(map, new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().showRepay((RepayBean) o);
                }
            }
        });
    }

    /**
     * Frozen status and bill, checked before the loan confirm page opens.
     */
    public void loadHomeState() {
        getView().showLoading();
        requestModule.getHomeState(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false)) {
                    getView().showHomeState((HomeInfoBean.HomeState) o);
                }
            }
        });
    }

}
