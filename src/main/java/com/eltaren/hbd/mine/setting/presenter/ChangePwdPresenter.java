/*
 * Sends a password-change request for the stored user and reports the outcome to the bound view.
 * changePassword shows the loading state, builds a request map from the stored user id and token
 * plus both passwords, and hands it to requestModule with an observer. A network error logs, shows
 * a message and hides loading, and a normal finish hides loading in onComplete. The response goes
 * through handleResponse before the view is told the change worked.
 */
package com.eltaren.hbd.mine.setting.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.setting.view.IChangePwdView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class ChangePwdPresenter extends BasePresenter<IChangePwdView> {

    public ChangePwdPresenter(Activity activity, IChangePwdView view) {
        super(activity, view);
    }

    /**
     * 修改密码
     *
     * @param oldPwd 旧密码
     * @param newPwd 新密码
     */
    public void changePassword(String oldPwd, String newPwd) {
        getView().showLoading();

        // The keys are the names the request expects, and the passwords go in exactly as the
        // caller passes them.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        map.put("token", UserUtil.getToken());
        map.put("oldPassword", oldPwd);
        map.put("newPassword", newPwd);
        requestModule.changePassword(map, new DisposableObserver<BaseBean>() {
            @Override
            public void onNext(BaseBean baseBean) {
                handleResult(baseBean);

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

            void handleResult(final BaseBean baseBean) {
                // Success handling runs only when handleResponse accepts the result; in
                // ChangePwdActivity onPasswordChanged then closes the screen.
                if (handleResponse(activity, baseBean, false)) {
                    getView().onPasswordChanged();
                }
            }
        });
    }
}
