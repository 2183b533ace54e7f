/*
 * Pages through the user's messages for a list screen. refresh and loadMore both call loadMessages
 * with the shared pageindex, which is sent as messageId together with a page size of 20. Each
 * accepted response advances pageindex by one. The first page replaces the list, later pages are
 * appended, and an empty page reports the end.
 */
package com.eltaren.hbd.mine.msg.presenter;

import android.app.Activity;

import com.eltaren.hbd.base.BasePresenter;
import com.eltaren.hbd.mine.msg.view.IMsgListView;
import com.eltaren.hbd.model.MessageBean;
import com.eltaren.hbd.utils.LogUtil;
import com.eltaren.hbd.utils.UserUtil;

import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.Map;

public class MsgListPresenter extends BasePresenter<IMsgListView> {

    /**
     * The next page number to request; only refresh resets it to 0 and only handleBean raises it.
     */
    private int pageindex = 0;
    private int pagesize = 20;

    public MsgListPresenter(Activity activity, IMsgListView msgListView) {
        super(activity, msgListView);
    }

    public void refresh() {
        pageindex = 0;
        loadMessages(pageindex, pagesize);
    }

    /**
     * Requests the page after the last accepted one.
     */
    public void loadMore() {
        loadMessages(pageindex, pagesize);
    }

    private void loadMessages(int pageIndex, final int count) {

        Map<String, Object> map = new HashMap<>();
        map.put("userId", UserUtil.getUserId());
        map.put("token", UserUtil.getToken());
        map.put("count", count);
        map.put("messageId", pageIndex);
        requestModule.getMessageList(map, new DisposableObserver<MessageBean>() {
            @Override
            public void onNext(MessageBean messageBean) {
                handleBean(messageBean);
            }

            private void handleBean(MessageBean messageBean) {
                //判断是否已关闭页面
                if (handleResponse(activity, messageBean, true)) {
                    if (messageBean.getMessageList() == null || messageBean.getMessageList().size() == 0) {
                        getView().showLoadEnd();
                    } else {
                        // This reads the field, not the pageIndex argument, so the view call
                        // depends on pageindex at the moment the response arrives.
                        if (pageindex == 0) {
                            getView().showMessages(messageBean.getMessageList());
                        } else {
                            getView().showMoreMessages(messageBean.getMessageList());
                        }
                    }
                    // The counter also advances after an empty page. For example, refresh sends 0;
                    // once that page is accepted pageindex is 1, and the next loadMore sends 1
                    // with count 20.
                    pageindex++;
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logError(e.toString());
                getView().showMessage("网络异常");
                // On failure the load state is marked failed and pageindex is left as it was, so
                // the same page can be requested again.
                getView().showLoadFailed();
            }

            // This presenter never shows a loading dialog, so nothing needs closing when the
            // stream completes.
            @Override
            public void onComplete() {

            }
        });
    }
}
