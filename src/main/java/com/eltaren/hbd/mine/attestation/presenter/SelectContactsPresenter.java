/*
 * Wraps the contacts JSON from SelectContactsActivity in a userMap request, with loading shown
 * while it runs.
 */
package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.ISelectContactsView;

import java.util.Map;

/**
 * Saves the emergency contacts; onContactsSaved tells the view they are saved.
 */
public class SelectContactsPresenter extends BasePresenter<ISelectContactsView> {

    public SelectContactsPresenter(Activity activity, ISelectContactsView view) {
        super(activity, view);
    }

    /**
     * contacts is JSON text: [{"name","phone","relation"}, ...].
     */
    public void saveEmergencyContacts(String contacts) {
        getView().showLoading();
        Map<String, Object> map = userMap();
        // The list goes as one string under contacts, not as separate fields, in whatever shape
        // the caller serialised it.
        map.put("contacts", contacts);
        requestModule.saveEmergencyContacts(map, new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // onContactsSaved runs only for an accepted answer; SelectContactsActivity then
                // posts 1010 and closes.
                if (handleResponse(activity, o, false))
                    getView().onContactsSaved();
            }
        });
    }
}
