/*
 * Runs the settings screen's two server actions, logging out and replacing the avatar, and feeds
 * the results back to the bound view. Logout sends the stored user id and token. Once the response
 * passes handleResponse, it clears the local user, posts bus message 1008 and tells the view.
 * Changing the avatar takes two steps: ImageUtil first uploads the file into the head-image
 * folder, and only when that succeeds is its address sent to the server through updateAvatar. Each
 * path ends by hiding the loading state in onComplete, in onError or in the upload failure
 * handler.
 */
package com.eltaren.hbd.mine.setting.presenter;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.commons.Urls;
import com.eltaren.hbd.mine.setting.view.ISettingView;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.PicBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.ImageUtil;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 设置页面presenter类
 *
 */
public class SettingPresenter extends BasePresenter<ISettingView> {
    public SettingPresenter(Activity activity, ISettingView view) {
        super(activity, view);
    }

    /**
     * 退出登录
     */
    public void logout() {
        // Loading is shown before the request and hidden by onError or onComplete, so each logout
        // call pairs one show with one hide.
        getView().showLoading();

        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        map.put("token", UserUtil.getToken());

        requestModule.logout(map, new DisposableObserver<BaseBean>() {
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
                // Order matters: the local user is cleared before message 1008 is posted and
                // before onLoggedOut, so anything reacting to them already sees no stored
                // user.
                if (handleResponse(activity, baseBean, false)) {
                    UserUtil.clearUser();
                    RxBus.getInstance().post(new RxBusMessage(1008));
                    getView().onLoggedOut();
                }
            }
        });
    }

    /**
     * The loading state shown here stays up across both the upload and the server request that
     * follows it; only the second request's onError or onComplete, or the upload failure handler,
     * hides it.
     */
    public void uploadAvatar(final File file) {
        getView().showLoading();
        ImageUtil.uploadImage(activity, Urls.headImgPath, file, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleUploadSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                handleUploadFailure(request, clientException, serviceException);
            }

            void handleUploadSuccess(PutObjectRequest request, PutObjectResult result) {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", UserUtil.getUserId());
                map.put("token", UserUtil.getToken());
                // This address is built from the same folder and the file's name, and it has to
                // match the key uploadImage stored the object under, or the saved avatar points at
                // nothing.
                map.put("image", ImageUtil.getImageUrl(Urls.headImgPath, file.getName()));

                // This request starts only from the upload's success callback, so a failed upload
                // never reaches the server update.
                requestModule.updateAvatar(map, new DisposableObserver<PicBean>() {
                    @Override
                    public void onNext(PicBean picBean) {
                        handleAvatarResult(picBean);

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

                    // showAvatar gets the server's PicBean rather than the local file, and only
                    // when handleResponse accepts it.
                    private void handleAvatarResult(PicBean picBean) {
                        if (handleResponse(activity, picBean, false)) {
                            getView().showAvatar(picBean);
                        }
                    }
                });
            }

            void handleUploadFailure(final PutObjectRequest request, final ClientException clientException, final ServiceException serviceException) {
                // 请求异常
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The two exception checks are independent: if both are set, two messages
                        // are shown in turn, the client one first and then the service one.
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                            getView().showLoadingText("网络异常");
                        }
                        if (serviceException != null) {
                            // 服务异常
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());

                            getView().showLoadingText("服务异常");
                        }
                        // A null request adds the service message as well, so up to three messages
                        // can be shown before loading is hidden.
                        if (request == null) getView().showLoadingText("服务异常");
                        // Loading is hidden unconditionally, after all messages, so the screen is
                        // released even when both exceptions are null.
                        getView().hideLoading();

                    }
                });
            }
        });

    }

}
