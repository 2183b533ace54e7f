/*
 * Builds one request from userMap plus the six real-name fields and sends it with loading shown.
 * For an accepted answer, showInformation receives only the bean's auth info, not the whole bean.
 */
package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.IInformationView;
import com.eltaren.hbd.model.AuthInfoBean;

import java.util.Map;

/**
 * Submits the real-name step: name, ID number, the face result and the ID card pictures.
 */
public class InformationPresenter extends BasePresenter<IInformationView> {

    public InformationPresenter(Activity activity, IInformationView view) {
        super(activity, view);
    }

    public void submitRealNameAuth(String pageData, String frontCardUrl, String backCardUrl, String name, String idNum, String faceLink) {
        getView().showLoading();
        // Starting from userMap keeps the user fields in the request; the six values are added
        // under their own keys.
        Map<String, Object> map = userMap();
        map.put("realName", name);
        map.put("idNum", idNum);
        map.put("faceLink", faceLink);
        map.put("frontCardUrl", frontCardUrl);
        map.put("backCardUrl", backCardUrl);
        map.put("pageData", pageData);
        requestModule.submitRealName(map, new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                // Cast from Object, so the answer must be an AuthInfoBean or the cast throws
                // before handleResponse runs.
                AuthInfoBean bean = (AuthInfoBean) o;
                if (handleResponse(activity, bean, false))
                    getView().showInformation(bean.getAuthInfo());
            }
        });
    }
}
