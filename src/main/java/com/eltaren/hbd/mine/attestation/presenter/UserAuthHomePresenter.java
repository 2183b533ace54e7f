/*
 * A single request: loading is shown, userMap is sent, and an accepted AuthInfoBean goes whole to
 * the view.
 */
package com.eltaren.hbd.mine.attestation.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.attestation.view.IAuthHomeView;
import com.eltaren.hbd.model.AuthInfoBean;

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
    public void loadAuthInfo() {
        getView().showLoading();
        requestModule.getAuthInfo(userMap(), new LoadingObserver<Object>() {
            @Override
            public void onNext(Object o) {
                AuthInfoBean bean = (AuthInfoBean) o;
                // handleResponse gets true here, as in ZhimaPresenter, while the save presenters
                // pass false. The cast from Object comes first, so another answer type throws
                // before the check.
                if (handleResponse(activity, bean, true))
                    getView().showAuthInfo(bean);
            }
        });
    }
}
