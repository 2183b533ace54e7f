package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.IContactsView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.BasisAuthBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the basic-info options (education, marriage, income, residence) and saves the basic info.
 */
public class ContactsPresenter extends BasePresenter<IContactsView> {

    public ContactsPresenter(Activity activity, IContactsView view) {
        super(activity, view);
    }

    public void loadBasisAuth() {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserUtil.getToken());
        map.put("userId", UserUtil.getUserId());
        requestModule.getBasisAuth(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                BasisAuthBean bean = (BasisAuthBean) o;
                if (handleResponse(activity, bean, false))
                    getView().showBasisAuth(bean);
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

    /**
     * The map comes filled by ContactsFragment, token and userId included.
     */
    public void saveContacts(Map<String, Object> map) {
        requestModule.saveContacts(map, new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, (BaseBean) o, false))
                    getView().showContactsSaved();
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
