/*
 * Screen for binding a bank card. It shows the bank, card and owner details from the CardVO passed
 * in the intent. It sends a verification code on request and submits the code the user types. The
 * presenter makes the requests and reports back through onCodeSent and onCheckResult. The check
 * result opens a web page, opens the signing screen or posts an event, and every branch then
 * closes this screen.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.mine.bankcard.presenter.FuiouAddCardPresenter;
import com.eltaren.hbd.mine.bankcard.view.IFuiouAddCardView;
import com.eltaren.hbd.model.CardCheckBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.AddSpaceTextWatcher;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

/**
 * 功能描述：富友绑卡
 */
public class FuiouAddCardActivity extends BaseActivity<FuiouAddCardPresenter> implements IFuiouAddCardView {

    @BindView(R.id.bank_icon)
    ImageView bank_icon;

    @BindView(R.id.bank_name)
    TextView bank_name;

    @BindView(R.id.sign_icon)
    ImageView sign_icon;

    @BindView(R.id.auth_icon)
    ImageView auth_icon;

    @BindView(R.id.card_num)
    TextView card_num;

    @BindView(R.id.card_owner_tv)
    TextView card_owner_tv;

    @BindView(R.id.bank_tv)
    TextView bank_tv;

    @BindView(R.id.card_num_et)
    TextView card_num_et;

    @BindView(R.id.verification_et)
    EditText verification_et;

    @BindView(R.id.get_verification)
    TextView get_verification;

    @BindView(R.id.bind_card)
    Button bind_card;

    @Override
    protected void handleIntent(Intent intent) {
        // viewClick calls through the presenter created here, so it has to exist before any click
        // is handled.
        presenter = new FuiouAddCardPresenter(this,this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuiou_card;
    }

    @Override
    protected void initView() {
        // The caller must put a CardCheckBean.CardVO under the key FUIOU_ADD_CARD; every line
        // below reads it without a null check.
        CardCheckBean.CardVO cardVO = (CardCheckBean.CardVO) getIntent().getSerializableExtra("FUIOU_ADD_CARD");
        //卡片信息
        GlideImageLoader.loadImage(this,cardVO.getBankType().getIcon(),bank_icon);
        bank_name.setText(cardVO.getBankType().getName());
        //用户信息
        bank_tv.setText(cardVO.getBankType().getName());
        // The header and the form row both show the card number, prefixed by the card_num_hint
        // string.
        card_num.setText(String.format("%s%s",getString(R.string.card_num_hint),cardVO.getBankCardNum()));
        card_num_et.setText(String.format("%s%s",getString(R.string.card_num_hint),cardVO.getBankCardNum()));
        // The owner name comes from the current user, not from the card passed in.
        card_owner_tv.setText(UserUtil.getCurrentUser().getRealNameDecryptFast());
        //签约状态 绑定状态
        if(cardVO.isPaySignFlag()){
            GlideImageLoader.loadImage(this, R.mipmap.bank_icon_yiqianyue,sign_icon);
        }else{
            GlideImageLoader.loadImage(this, R.mipmap.bank_icon_quqianyue,sign_icon);
        }
        // isPayAuthFlag chooses between two auth icons, the same way isPaySignFlag chooses between
        // two sign icons just above.
        if(cardVO.isPayAuthFlag()){
            GlideImageLoader.loadImage(this, R.mipmap.bank_icon_yishouquan,auth_icon);
        }else{
            GlideImageLoader.loadImage(this, R.mipmap.bank_icon_qushouquan,auth_icon);
        }
        // The watcher on the verification field is given bind_card, so the button's handling is
        // tied to that field's text.
        AddSpaceTextWatcher spaceTextWatcher = new AddSpaceTextWatcher(verification_et,6,false);
        spaceTextWatcher.bindButton(bind_card);
    }

    @OnClick({R.id.get_verification, R.id.bind_card})
    void viewClick(View v) {
        // Clicks are also dropped whenever TimeCount.isClickAllowed() returns false, on top of the
        // debouncing listener installed by the binding class.
        if (!TimeCount.isClickAllowed()) return;
        switch (v.getId()){
            case R.id.get_verification:
                presenter.requestAddCard();
                break;
            case R.id.bind_card:
                // Surrounding whitespace is trimmed before submitCaptcha is called; an empty field
                // is still passed on as an empty string.
                String captcha = verification_et.getText().toString().trim();
                presenter.submitCaptcha(captcha);
                break;
        }
    }

    @Override
    public void showLoadingText(String info) {
        // The text is shown as a toast instead of inside the loading dialog.
        showToast(info);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void onCodeSent() {
        // Counts down 60 000 ms in 1000 ms ticks on the get_verification view; a new TimeCount is
        // started each time a code is sent.
        TimeCount count = new TimeCount(this, get_verification, 60 * 1000, 1000, false);
        count.start();
        showToast("已发送");
    }

    @Override
    public void onCheckResult(CardCheckBean checkResponse) {
        // There are three outcomes. A non-empty htmlDes opens that page titled 交易授权配置. Otherwise
        // an unsigned card moves on to the signing screen, and a signed card posts RxBusMessage
        // 1015 for listeners elsewhere.
        if(!TextUtils.isEmpty(checkResponse.getHtmlDes())){
            IntentUtil.openWebWithFlag(this,checkResponse.getHtmlDes(),"交易授权配置",false);
            finish();
        }else{
            if(!checkResponse.isPaySignFlag()){
                IntentUtil.openBindCardSign(FuiouAddCardActivity.this);
                finish();
            }else{
                RxBus.getInstance().post(new RxBusMessage(1015));
                finish();
            }
        }
    }
}
