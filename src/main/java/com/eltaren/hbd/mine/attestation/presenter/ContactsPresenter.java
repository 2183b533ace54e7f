/*
 * Two independent requests. loadBasisAuth shows loading and fills the view with the options.
 * saveContacts sends a map its caller built and reports back through showContactsSaved. Both act
 * only on answers that handleResponse accepts.
 */
package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.IContactsView;
import com.eltaren.hbd.model.BasisAuthBean;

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
        requestModule.getBasisAuth(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // The observer is typed Object, so the answer is cast; an answer of any other type
                // throws ClassCastException here, before handleResponse runs.
                BasisAuthBean bean = (BasisAuthBean) o;
                if (handleResponse(activity, bean, false))
                    getView().showBasisAuth(bean);
            }
        });
    }

    /**
     * The map comes filled by ContactsFragment, token and userId included.
     */
    public void saveContacts(Map<String, Object> map) {
        requestModule.saveContacts(map, new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                if (handleResponse(activity, o, false))
                    getView().showContactsSaved();
            }
        });
    }
}
