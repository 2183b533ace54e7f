/*
 * Shows the detail of one message. The activity builds its presenter in handleIntent, reads the
 * message id from the launching intent in initView and asks the presenter to load that message.
 * The presenter answers through the IMsgDetailView callbacks, and showMessageDetail fills in the
 * title, date and HTML body, then posts an RxBusMessage on the shared RxBus.
 */
package com.eltaren.hbd.mine.msg.ui;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.mine.msg.presenter.MsgDetailPresenter;
import com.eltaren.hbd.mine.msg.view.IMsgDetailView;
import com.eltaren.hbd.model.MessageBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.rxbus.RxBus;

public class MsgDetailActivity extends BaseActivity<MsgDetailPresenter>
        implements IMsgDetailView {
    @BindView(R.id.msg_details_title) TextView mMsgDetailTitle;
    @BindView(R.id.msg_detail_content) TextView mMsgContent;
    @BindView(R.id.msg_detail_date) TextView mMsgDate;


    @Override protected void handleIntent(Intent intent) {
        presenter = new MsgDetailPresenter(this,this);
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_msg_detail;
    }

    @Override protected void initView() {
        // -1 is the default when the extra is absent, so a missing id and a real id of -1 both
        // take the error branch, which shows a toast and closes the screen.
        long id = getIntent().getLongExtra("MSG_DETAIL_BEAN_KEY",-1L);
        if (id != -1L){
            // This call needs the presenter that handleIntent created.
            presenter.loadMessageDetail(id);
        }else {
            showToast("数据异常");
            finish();
        }
    }

    @Override public void showMessage(String message) {
        showToast(message);
    }

    @Override public void showLoading() {
        loadingDialog.show();
    }

    @Override public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override public void showLoadingText(String message) {
        showToast(message);
    }

    @Override public void showMessageDetail(MessageBean.Message messageResult) {
        mMsgDetailTitle.setText(messageResult.getTitle());
        mMsgDate.setText(messageResult.getCreateDate());
        // The body is HTML, and Html.fromHtml turns its tags into styled text.
        mMsgContent.setText(Html.fromHtml(messageResult.getDetailContent()));
        RxBus.getInstance().post(new RxBusMessage(1002));
    }
}
