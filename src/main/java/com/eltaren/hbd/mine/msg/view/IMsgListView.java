package com.eltaren.hbd.mine.msg.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.MessageBean;

import java.util.List;

public interface IMsgListView extends IBaseView {
    /**
     * 显示消息列表: the first page, in place of the list shown. MsgListActivity also stops its
     * refresh indicator here.
     */
    void showMessages(List<MessageBean.Message> messages);

    /**
     * Called with a further batch of messages.
     */
    void showMoreMessages(List<MessageBean.Message> messages);
    //请求消息失败
    void showLoadFailed();
    //没有更多数据了
    void showLoadEnd();
}
