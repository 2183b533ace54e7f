package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.IAuthHomeView;
import com.eltaren.hbd.model.AuthInfoBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the user's auth info (step statuses and notices) for the auth home screen.
 */
public class UserAuthHomePresenter extends BasePresenter<IAuthHomeView> {

    public UserAuthHomePresenter(Activity activity, IAuthHomeView view) {
        super(activity, view);
    }

    /**
     * The load call; the result goes to showAuthInfo.
     */
    public void isViewAttached() {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        requestModule.getAuthInfo(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                AuthInfoBean bean = (AuthInfoBean) o;
                if (handleResponse(activity, bean, true))
                    getView().showAuthInfo(bean);
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                getView().showMessage("网络异常");
                getView().hideLoading();
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }
}
