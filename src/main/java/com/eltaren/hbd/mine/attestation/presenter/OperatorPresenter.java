/*
 * One request built from userMap plus name, identity and phone, sent with loading shown.
 */
package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.IOperatorView;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.rxbus.RxBus;

import java.util.Map;

/**
 * Completes the operator (carrier) authorisation with the server; RxBus 1007 then closes
 * UserAuthMainActivity.
 */
public class OperatorPresenter extends BasePresenter<IOperatorView> {

    public OperatorPresenter(Activity activity, IOperatorView view) {
        super(activity, view);
    }

    public void operatorAuth(String name, String identity, String phone) {
        getView().showLoading();
        // userMap supplies the user fields, and the three values OperatorFragment passes in are
        // added beside them.
        Map<String, Object> map = userMap();
        map.put("name", name);
        map.put("identity", identity);
        map.put("phone", phone);
        requestModule.operatorAuth(map, new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // IOperatorView gets no success callback; the 1007 broadcast is the only result,
                // and a rejected answer posts nothing.
                if (handleResponse(activity, o, false))
                    RxBus.getInstance().post(new RxBusMessage(1007));
            }
        });
    }
}
