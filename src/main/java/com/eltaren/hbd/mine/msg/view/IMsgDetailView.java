/*
 * Callback through which the message detail screen receives one loaded message.
 */
package com.eltaren.hbd.mine.msg.view;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.MessageBean;

public interface IMsgDetailView extends IBaseView {
    //显示消息详情
    void showMessageDetail(MessageBean.Message messageResult);
}
