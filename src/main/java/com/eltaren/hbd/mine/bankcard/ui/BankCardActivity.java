/*
 * Shows the user's bank card and drives the pay-sign and authorization steps for it. Cards are
 * reloaded through the presenter each time the screen starts, when a 1015 bus message arrives, and
 * when the presenter reports a refresh. onBankCardLoaded then shows either the first card or the
 * add-card entry. Tapping the card starts a sign or authorization check chosen from the first
 * card's state, and the presenter answers through the view callbacks: a sent code opens a reusable
 * code dialog, a required sign requests a code, and an authorization page opens in a web view. A
 * 1013 bus message closes the screen.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.base.BaseFragmentActivity;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.customview.SignDialog;
import com.eltaren.hbd.mine.bankcard.presenter.BankCardPresenter;
import com.eltaren.hbd.mine.bankcard.view.IBankCardView;
import com.eltaren.hbd.model.BankCardBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.SPUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class BankCardActivity extends BaseActivity<BankCardPresenter> implements IBankCardView {

    @BindView(R.id.sign_icon)
    ImageView mSignIcon;
    @BindView(R.id.auth_icon)
    ImageView mAuthIcon;
    @BindView(R.id.add_card_layout)
    RelativeLayout mAddCard;
    @BindView(R.id.bank_card_layout)
    LinearLayout mCardLayout;
    @BindView(R.id.bank_icon)
    ImageView mBankIcon;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.card_type)
    TextView mCardType;
    @BindView(R.id.card_num)
    TextView mCardNum;
    @BindView(R.id.tips_view)
    ImageView mTipsView;
    /**
     * Shared bus instance, set in registerRxBus before any subscription is made.
     */
    private RxBus rxBus;
    /**
     * Built when the first code is sent and reused afterwards. It is null until then, which the
     * other callbacks check.
     */
    private SignDialog signDialog;
    /**
     * Last loaded result; cardClick reads its first card.
     */
    private BankCardBean bankCardBean;
    /**
     * Preference key recording whether the one-time tips overlay may still appear; when absent it
     * reads as true.
     */
    private final String firstKeyName = "IS_FIRST_KEY";

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new BankCardPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initView() {
        // Subscribes once when the views are ready; loading the cards is left to onStart.
        registerRxBus();
    }

    private void loadBankCards() {
        presenter.loadBankCards();
    }

    private void requestSign() {
        presenter.requestSign();
    }

    @OnClick(R.id.bank_card_layout)
    void cardClick() {
        if (TimeCount.isClickAllowed()) {
            // Only the first card in the list is acted on, matching what onBankCardLoaded
            // displays.
            List<BankCardBean.BankCard> bankCardList = bankCardBean.getBankCardList();
            if (bankCardList != null && bankCardList.size() > 0) {
                // A pending authorization page takes priority, so a card with a page goes to
                // checkPaySign even if it is unsigned. If there is no page and the card is already
                // signed, the tap does nothing.
                if (!TextUtils.isEmpty(bankCardList.get(0).getEpayHtml())) {
                    presenter.checkPaySign();
                } else {
                    if (!bankCardList.get(0).isPaySignFlag()) {
                        presenter.checkPaySignFuiou();
                    }
                }
            }
        }
    }

    @OnClick(R.id.add_card_layout)
    void addCard() {
        if (TimeCount.isClickAllowed()) {
            presenter.checkCard(false);
        }
    }

    public <T> void subscribeEvent(Class<T> eventType, Consumer<T> consumer) {
        // Errors from the event stream are swallowed by an empty handler.
        Disposable disposable = rxBus.doSubscribe(eventType, consumer, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) {
                // ignore
            }
        });
        // The subscription is registered with the bus under this activity.
        rxBus.addSubscription(this, disposable);
    }

    private void registerRxBus() {
        rxBus = RxBus.getInstance();
        subscribeEvent(RxBusMessage.class, new Consumer<RxBusMessage>() {
            @Override
            public void accept(@NonNull RxBusMessage msg) {
                // Only codes 1015 and 1013 are handled; every other code is ignored.
                switch (msg.getCode()) {
                    case 1015:
                        loadBankCards();
                        break;
                    case 1013:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloading here refreshes the card each time the screen comes back into view, for example
        // after AddBankCardActivity closes.
        loadBankCards();
    }

    @Override
    public void showLoadingText(String error) {
        showToast(error);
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
    public void showMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void onBankCardLoaded(BankCardBean bankCardBean) {
        this.bankCardBean = bankCardBean;
        if (bankCardBean.getBankCardList() != null && bankCardBean.getBankCardList().size() > 0) {
            // Read as a boolean with true as the default, so a fresh install counts as first.
            boolean isFirst = (boolean) SPUtil.getValue(this, firstKeyName, true);
            BankCardBean.BankCard card = bankCardBean.getBankCardList().get(0);
            GlideImageLoader.loadImage(this, card.getBankType().getIcon(), mBankIcon);
            mBankName.setText(card.getBankType().getName());
            mCardNum.setText(String.format("%s%s", getString(R.string.card_num_hint), card.getBankCardNum()));
            mCardNum.getPaint().setFakeBoldText(true);
            // The sign and authorization icons show only for cards where isFuiou is true; their
            // images are set further down.
            mSignIcon.setVisibility(card.isFuiou() ? View.VISIBLE : View.GONE);
            mAuthIcon.setVisibility(card.isFuiou() ? View.VISIBLE : View.GONE);
            // The overlay appears at most once. It needs the stored flag to still be true and the
            // card to be either unsigned or holding a pending authorization page, and the flag is
            // cleared as the overlay shows. For example, a signed card with no page leaves the
            // flag true, so the overlay can still appear on a later load once either condition
            // holds.
            if (isFirst && (!card.isPaySignFlag() || !TextUtils.isEmpty(card.getEpayHtml()))) {
                SPUtil.putValue(this,firstKeyName,false);
                ImmersionBar immersionBar = ImmersionBar.with(this);
                // The status bar is reconfigured through setImmersionBar with false while the
                // overlay is up; tipsClick reapplies its own settings.
                BaseFragmentActivity.setImmersionBar(immersionBar,false);
                mTipsView.setVisibility(View.VISIBLE);
            }
            if (card.isFuiou()) {
                if (card.isPaySignFlag()) {
                    GlideImageLoader.loadImage(this, R.mipmap.bank_icon_yiqianyue, mSignIcon);
                } else {
                    GlideImageLoader.loadImage(this, R.mipmap.bank_icon_quqianyue, mSignIcon);
                }
                if (TextUtils.isEmpty(card.getEpayHtml())) {
                    GlideImageLoader.loadImage(this, R.mipmap.bank_icon_yishouquan, mAuthIcon);
                } else {
                    GlideImageLoader.loadImage(this, R.mipmap.bank_icon_qushouquan, mAuthIcon);
                }
            }
            // After each load, exactly one of the card block and the add-card entry is visible.
            mCardLayout.setVisibility(View.VISIBLE);
            mAddCard.setVisibility(View.GONE);
        } else {
            mCardLayout.setVisibility(View.GONE);
            mAddCard.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tips_view)
    void tipsClick() {
        // Reapplies the status-bar settings with white as the colour before hiding the overlay.
        applyImmersionBar(true,android.R.color.white);
        mTipsView.setVisibility(View.GONE);
    }

    @Override
    public void onSignCodeSent() {
        // The dialog is built lazily, but reset and show run on every call, so a resent code
        // reopens the same dialog cleared.
        if (signDialog == null) {
            signDialog = new SignDialog(this).builder().setPhone(UserUtil.getCurrentUser().getDecryptPhone()).setDialogClick(new SignDialog.DialogClick() {
                @Override
                public void onSendCode() {
                    presenter.requestSign();
                }

                @Override
                public void onConfirm(String string) {
                    // Codes that are empty or shorter than six characters are refused here and
                    // never reach the presenter.
                    if (TextUtils.isEmpty(string) || string.length() < 6) {
                        showToast("请输入正确的验证码");
                        return;
                    } else {
                        presenter.submitCaptcha(string);
                    }
                }
            });
        }
        signDialog.reset();
        if (!signDialog.isShowing()) {
            signDialog.show();
        }
    }

    @Override
    public void onSignSuccess() {
        if (signDialog != null) {
            // The success dialog cannot be cancelled. Its only button posts 1013, which closes
            // this screen through the bus handler, and then 1014.
            signDialog.dismiss();
        }
        new CustomDialog(this).build().setIcon(R.mipmap.popup_icon_top_02).setTitle("提交成功").
                setMessage("快去首页申请一笔订单吧~").
                setSingleButtonMode(true).
                setCancelable(false).
                setPositiveVisible(true).
                setSingleButton("返回首页", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        RxBus.getInstance().post(new RxBusMessage(1013));
                        RxBus.getInstance().post(new RxBusMessage(1014));
                    }
                }).show();
    }

    @Override
    public void onSignCodeRejected() {
        if (signDialog != null) {
            // On this callback the dialog's countdown is started, but only if the dialog has
            // already been built.
            signDialog.startCountDown();
        }
    }

    @Override
    public void onSignRequired() {
        // A required sign begins by asking the presenter for a code.
        requestSign();
    }

    @Override
    public void showAuthPage(String html) {
        IntentUtil.openWebWithFlag(this, html, "交易授权配置", false);
    }

    @Override
    public void onRefreshComplete() {
        // After a refresh the card is reloaded so its icons show the new state.
        loadBankCards();
    }
}
