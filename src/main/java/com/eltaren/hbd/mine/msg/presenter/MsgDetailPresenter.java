/*
 * Fetches a single message by id for the detail screen. It shows loading, sends userId, token and
 * messageId, and passes the result to showMessageDetail only when handleResponse accepts it.
 */
package com.eltaren.hbd.mine.msg.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.msg.view.IMsgDetailView;
import com.eltaren.hbd.model.MessageBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class MsgDetailPresenter extends BasePresenter<IMsgDetailView> {

    public MsgDetailPresenter(Activity activity, IMsgDetailView msgDetailView) {
        super(activity, msgDetailView);
    }

    public void loadMessageDetail(long messageId) {
        getView().showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        map.put("token", UserUtil.getToken());
        map.put("messageId", messageId);
        // Loading is hidden in onComplete or onError, never in onNext. A response that
        // handleResponse rejects therefore still ends with the dialog dismissed.
        requestModule.getMessageDetail(map, new DisposableObserver<MessageBean.Message>() {
            @Override
            public void onNext(MessageBean.Message message) {
                handleMessage(message);
            }

            private void handleMessage(MessageBean.Message message) {
                //判断是否已关闭界面
                if (handleResponse(activity, message, true)) {
                    getView().showMessageDetail(message);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                // On a failure the user sees 网络异常 and the loading is hidden; no detail reaches the
                // view.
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
