/*
 * Lets the user add a bank card. It shows the current user's real name, loads the bank list
 * through the presenter, lets the user pick a bank from a dialog, and submits the typed card
 * number with the chosen bank's code. The bank list is held twice: as the loaded bean, and as a
 * list of names in the same order for the dialog. A pick is mapped back to the bean by position.
 * When the add succeeds, the screen either opens a returned page or posts a bus message, and then
 * closes.
 */
package com.eltaren.hbd.mine.bankcard.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.customview.SelectBankDialog;
import com.eltaren.hbd.mine.bankcard.presenter.AddBankPresenter;
import com.eltaren.hbd.mine.bankcard.view.IAddBankView;
import com.eltaren.hbd.model.BankListBean;
import com.eltaren.hbd.model.BaseBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.AddSpaceTextWatcher;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import java.util.ArrayList;

public class AddBankCardActivity extends BaseActivity<AddBankPresenter> implements IAddBankView {

    @BindView(R.id.card_owner_tv)
    TextView mOwnerTv;
    @BindView(R.id.card_num_et)
    EditText mCardNumEt;
    @BindView(R.id.bank_tv)
    TextView mBankTv;
    /**
     * Last loaded bank list; selectBank reads bank codes from it using the position the dialog
     * returns.
     */
    private BankListBean bankListBean;
    /**
     * Code of the picked bank. It stays null until a bank is chosen, which bindCard checks before
     * submitting.
     */
    private String bankCode;
    /**
     * Bank names in the same order as bankListBean's list, filled in onBankListLoaded. Null or
     * empty means the list has not loaded yet.
     */
    private ArrayList<String> bankNames;

    @Override
    protected void handleIntent(Intent intent) {
        presenter = new AddBankPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_bank;
    }

    @Override
    protected void initView() {
        mOwnerTv.setText(UserUtil.getCurrentUser().getRealNameDecryptFast());
        new AddSpaceTextWatcher(mCardNumEt,48,true).setSpaceType(AddSpaceTextWatcher.SpaceType.bankCardNumberType);
        // Loading at start means the picker usually has names by the first tap.
        presenter.loadBankList();
    }

    @OnClick(R.id.select_bank_layout)
    void selectBank(){
        if (TimeCount.isClickAllowed()) {
            // With no names yet, the tap only retries the load; the user must tap again to see the
            // dialog.
            if (bankNames == null || bankNames.size() == 0) {
                presenter.loadBankList();
            } else {
                new SelectBankDialog(this, new SelectBankDialog.ResultHandler() {
                    @Override
                    public void onResult(String result, int position) {
                        // The position is valid here because bankNames was built from this same
                        // list in the same order.
                        bankCode = bankListBean.getBankList().get(position).getCode();
                        mBankTv.setText(result);
                    }
                }, bankNames).showAt(0);
            }
        }
    }

    @OnClick(R.id.bind_card)
    void bindCard(){
        if (TimeCount.isClickAllowed()) {
            // Every space is removed before the empty check, so input made only of spaces counts
            // as empty.
            String cardNum = mCardNumEt.getText().toString().replaceAll(" ","");
            if (TextUtils.isEmpty(cardNum)){
                showToast("请输入银行卡号");
                return;
            }
            if (TextUtils.isEmpty(bankCode)){
                showToast("请选择开户银行");
                return;
            }
            presenter.addBank(cardNum, bankCode);
        }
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
    public void onBankListLoaded(BankListBean bankListBean) {
        this.bankListBean = bankListBean;
        // A new list replaces the old one, so a reload never appends duplicate names.
        bankNames = new ArrayList<>();
        for (BankListBean.Bank bank: bankListBean.getBankList()) {
            bankNames.add(bank.getName());
        }
    }

    @Override
    public void onAddBankResult(BaseBean result) {
        // A non-empty page from the result is opened in a web view. Otherwise code 1015 is posted,
        // which BankCardActivity handles by reloading its cards. Both paths close this screen.
        if (!TextUtils.isEmpty(result.getHtmlDes())) {
            IntentUtil.openWebWithFlag(this, result.getHtmlDes(), "交易授权配置", false);
            finish();
        } else {
            RxBus.getInstance().post(new RxBusMessage(1015));
            finish();
        }
    }
}
