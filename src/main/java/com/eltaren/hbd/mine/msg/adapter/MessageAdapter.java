/*
 * List adapter that fills each item_message_layout row from one MessageBean.Message.
 */
package com.eltaren.hbd.mine.msg.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltaren.hbd.R;
import com.eltaren.hbd.model.MessageBean;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean.Message, BaseViewHolder> {

    public MessageAdapter(@Nullable List<MessageBean.Message> data) {
        super(R.layout.item_message_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean.Message item) {
        // Title, date and content are copied as given. The dot is shown only when getIsRead()
        // returns 0 and is gone for any other value.
        helper.setText(R.id.msg_title, item.getTitle())
                .setText(R.id.msg_date, item.getCreateDate())
                .setText(R.id.msg_content, item.getContent())
                .setGone(R.id.dot_view, item.getIsRead() == 0);
    }
}
