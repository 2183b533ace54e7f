/*
 * Displays the user's verification progress as four tappable rows and a scrolling notice strip,
 * and sends a tapped row to the matching verification step. The presenter created in handleIntent
 * loads data from initView and again from every onResume. It hands the result back through
 * showAuthInfo, which stores it in authInfo, paints each row with setAuthStatusView and rebuilds
 * the notices. authUser reads that stored authInfo, so taps do nothing until the first result has
 * arrived. onResume and onPause start and stop the flipper, so it runs while the screen is in
 * front and halts when it leaves.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseActivity;
import com.eltaren.hbd.commons.Constants;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.mine.attestation.presenter.UserAuthHomePresenter;
import com.eltaren.hbd.mine.attestation.view.IAuthHomeView;
import com.eltaren.hbd.model.AuthInfoBean;
import com.eltaren.hbd.model.HomeBannerBean;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.TimeCount;

import java.util.ArrayList;
import java.util.List;

public class UserAuthHomeActivity extends BaseActivity<UserAuthHomePresenter> implements IAuthHomeView {

    @BindView(R.id.auth_information_state)
    TextView mAuthInformationState;
    @BindView(R.id.information_arrow)
    ImageView mInformationArrow;
    @BindView(R.id.auth_linkman_state)
    TextView mAuthLinkmanState;
    @BindView(R.id.linkman_arrow)
    ImageView mLinkmanArrow;
    @BindView(R.id.auth_zhima_state)
    TextView mAuthZhimaState;
    @BindView(R.id.zhima_arrow)
    ImageView mZhimaArrow;
    @BindView(R.id.auth_operator_state)
    TextView mAuthOperatorState;
    @BindView(R.id.operator_arrow)
    ImageView mOperatorArrow;
    @BindView(R.id.bind_information_layout)
    LinearLayout bind_information_layout;
    @BindView(R.id.bind_linkman_layout)
    LinearLayout bind_linkman_layout;
    @BindView(R.id.bind_zhima_layout)
    LinearLayout bind_zhima_layout;
    @BindView(R.id.bind_operator_layout)
    LinearLayout bind_operator_layout;
    @BindView(R.id.notice_layout)
    LinearLayout notice_layout;
    @BindView(R.id.auth_view_flipper)
    ViewFlipper auth_view_flipper;

    /**
     * Holds the last result passed to showAuthInfo and is null until then; authUser ignores every
     * tap while it is null.
     */
    private AuthInfoBean authInfo;//实名认证信息

    /**
     * Built on the first all-verified result and reused for any later show.
     */
    private CustomDialog authDialog;

    @Override
    public void showLoadingText(String msg) {
        showToast(msg);
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismissSafely();
    }

    /**
     * Routes to showLoadingText, so presenter messages and loading text both appear as toasts.
     */
    @Override
    public void showMessage(String msg) {
        showLoadingText(msg);
    }


    @Override
    protected void handleIntent(Intent intent) {
        // initView and onResume both call into presenter, so it has to be set here first.
        presenter = new UserAuthHomePresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_home;
    }

    @Override
    protected void initView() {
        presenter.loadAuthInfo();
    }

    @Override
    public void showAuthInfo(AuthInfoBean authInfoBean) {
        authInfo = authInfoBean;
        // An overall status of 2 paints every row as state 3 (done), and 4 or 5 paints every row
        // as state 2. Any other value paints each row from its own sub-status, and does nothing
        // when the per-step info is null.
        if (authInfo.getAuthStatus() == 2) {
            //全部认证成功
            setAuthStatusView(3, mAuthInformationState, bind_information_layout, mInformationArrow);
            setAuthStatusView(3, mAuthLinkmanState, bind_linkman_layout, mLinkmanArrow);
            setAuthStatusView(3, mAuthZhimaState, bind_zhima_layout, mZhimaArrow);
            setAuthStatusView(3, mAuthOperatorState, bind_operator_layout, mOperatorArrow);
            // Constants.enabled is a shared static switch. Clearing it before showing makes the
            // bind-card prompt appear once each time the switch is set true, not on every reload
            // from onResume.
            if (Constants.enabled) {
                Constants.enabled = false;
                if (authDialog == null) {
                    authDialog = new CustomDialog(this).build()
                            .setIcon(R.mipmap.popup_icon_top_02)
                            .setSingleButtonMode(false)
                            .setTitle("恭喜您认证完成!")
                            .setMessage("请先绑定一张交易银行卡")
                            .setPositiveButton("立即绑卡", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the add-card screen and finishes this one, so going
                                    // back from the card screen does not land here.
                                    IntentUtil.openAddBankCard(UserAuthHomeActivity.this);
                                    finish();
                                }
                            })
                            .setNegativeButton("", null);
                }
                authDialog.show();
            }
        } else if (authInfo.getAuthStatus() == 4 || authInfo.getAuthStatus() == 5) {
            setAuthStatusView(2, mAuthInformationState, bind_information_layout, mInformationArrow);
            setAuthStatusView(2, mAuthLinkmanState, bind_linkman_layout, mLinkmanArrow);
            setAuthStatusView(2, mAuthZhimaState, bind_zhima_layout, mZhimaArrow);
            setAuthStatusView(2, mAuthOperatorState, bind_operator_layout, mOperatorArrow);
        } else {
            // Without per-step info, the rows keep whatever they showed before.
            if (authInfo.getAuthInfo() != null) {
                setAuthStatusView(authInfo.getAuthInfo().getIdentityInfoStatus(), mAuthInformationState, bind_information_layout, mInformationArrow);
                setAuthStatusView(authInfo.getAuthInfo().getBasisInfoStatus(), mAuthLinkmanState, bind_linkman_layout, mLinkmanArrow);
                setAuthStatusView(authInfo.getAuthInfo().getZhiMaStatus(), mAuthZhimaState, bind_zhima_layout, mZhimaArrow);
                setAuthStatusView(authInfo.getAuthInfo().getOperatorStatus(), mAuthOperatorState, bind_operator_layout, mOperatorArrow);
            }
        }
        // Runs for every overall status, so the notices refresh even when the rows are painted in
        // bulk.
        showNotices(authInfo.getNoticeList());
    }

    @OnClick({R.id.bind_information_layout, R.id.bind_linkman_layout, R.id.bind_zhima_layout, R.id.bind_operator_layout})
    void authUser(View view) {
        // Returns without any action when TimeCount.isClickAllowed() refuses the tap.
        if (!TimeCount.isClickAllowed()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bind_information_layout:
                if (authInfo != null) {
                    Intent intent = new Intent(this, UserAuthMainActivity.class);
                    // STEP_KEY picks the page that UserAuthMainActivity opens first: 0, 1 or 2.
                    intent.putExtra("STEP_KEY", 0);
                    startActivity(intent);
                }
                break;
            case R.id.bind_linkman_layout:
                if (authInfo != null) {
                    // The contacts step requires identity sub-status 3. When the per-step info is
                    // missing, this check is skipped and the step opens anyway.
                    if(authInfo.getAuthInfo()!=null&&authInfo.getAuthInfo().getIdentityInfoStatus()!=3){
                        showLoadingText("请先实名认证");
                        return;
                    }
                    Intent intent = new Intent(this, UserAuthMainActivity.class);
                    intent.putExtra("STEP_KEY", 1);
                    if (authInfo.getAuthInfo() != null) {
                        // CONTACTS_KEY is true only when the contacts sub-status is 3. Without
                        // per-step info the extra is left out, and UserAuthMainActivity reads
                        // false.
                        intent.putExtra("CONTACTS_KEY", authInfo.getAuthInfo().getContactsInfoStatus() == 3);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.bind_zhima_layout:
                if (authInfo != null) {
                    // Only needs authInfo to be loaded; no sub-status is checked for this row.
                    IntentUtil.openZhima(this);
                }
                break;
            case R.id.bind_operator_layout:
                if (authInfo != null) {
                    // The operator step requires basis sub-status 3, checked the same way as the
                    // contacts step.
                    if(authInfo.getAuthInfo()!=null && authInfo.getAuthInfo().getBasisInfoStatus()!=3){
                        showLoadingText("请先填写基本信息");
                        return;
                    }
                    Intent intent = new Intent(this, UserAuthMainActivity.class);
                    intent.putExtra("STEP_KEY", 2);
                    // Name, ID and phone are passed on, so OperatorFragment receives them as its
                    // arguments.
                    intent.putExtra("NAME_KEY", authInfo.getName());
                    intent.putExtra("ID_KEY", authInfo.getIdentity());
                    intent.putExtra("PHONE_KEY", authInfo.getCallPhone());
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Paints one row from a sub-status. State 0 shows the go-verify text and keeps the row
     * clickable. States 1 and 2 show the filled or rejected text and turn clicks off. State 3
     * hides the text, shows the certified icon and turns clicks off. Any other value leaves the
     * row unchanged, and taps on rows in states 1 to 3 do not reach authUser.
     */
    private void setAuthStatusView(int status, TextView state_text, View bg_layout, ImageView arrow_image) {
        switch (status) {
            case 0:
                state_text.setText("去认证");
                state_text.setTextColor(getResources().getColor(R.color.subTextColor));
                arrow_image.setImageResource(R.mipmap.mine_icon_enter);
                arrow_image.setVisibility(View.VISIBLE);
                bg_layout.setClickable(true);
                break;
            case 1:
                state_text.setText("已填写");
                state_text.setTextColor(getResources().getColor(R.color.subTextColor));
                arrow_image.setImageResource(R.mipmap.mine_icon_enter);
                arrow_image.setVisibility(View.VISIBLE);
                bg_layout.setClickable(false);
                break;
            case 2:
                state_text.setText("审核未通过");
                state_text.setTextColor(getResources().getColor(R.color.subTextColor));
                arrow_image.setImageResource(R.mipmap.mine_icon_enter);
                arrow_image.setVisibility(View.VISIBLE);
                bg_layout.setClickable(false);
                break;
            case 3:
                state_text.setVisibility(View.GONE);
                arrow_image.setImageResource(R.mipmap.data_icon_certified);
                arrow_image.setVisibility(View.VISIBLE);
                bg_layout.setClickable(false);
                break;
        }
    }

    /**
     * Turns each notice into its title and one flipper page. For example, three notices give three
     * pages and a visible strip. One notice gives one page with flipping stopped. A null or empty
     * list hides the strip and leaves the old pages in the flipper.
     */
    private void showNotices(List<HomeBannerBean.NoticeBean> noticeBeanList) {
        if (noticeBeanList != null && noticeBeanList.size() > 0) {
            List<String> data = new ArrayList<>();
            for (HomeBannerBean.NoticeBean noticeBean : noticeBeanList) {
                data.add(noticeBean.getTitle());
            }
            View view;
            // Each load replaces the notices shown before.
            auth_view_flipper.removeAllViews();
            //循环创建View
            for (int i = 0; i < data.size(); i++) {
                // Inflated without a parent; the addView call below attaches it to the flipper.
                view = LayoutInflater.from(this).inflate(R.layout.layout_home_view_flipper, null);
                //获取布局中的TextView
                TextView tv = (TextView) view.findViewById(R.id.flipper_tv);
                tv.setText(data.get(i));
                tv.setTextColor(getResources().getColor(R.color.white));
                auth_view_flipper.addView(view);
            }

            // A single page has nothing to flip to, so any running flip is stopped.
            if (noticeBeanList.size() <= 1) {
                auth_view_flipper.stopFlipping();
            }
            notice_layout.setVisibility(View.VISIBLE);
        } else {
            notice_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadAuthInfo();
        // authInfo here is whatever showAuthInfo stored last, not the result of the load just
        // requested. Flipping starts only when there is more than one notice, which matches
        // showNotices.
        if (auth_view_flipper != null && authInfo != null && authInfo.getNoticeList() != null && authInfo.getNoticeList().size() > 1) {
            auth_view_flipper.startFlipping();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the animation while the screen is not in front; onResume restarts it.
        if (auth_view_flipper != null && auth_view_flipper.isFlipping()) {
            auth_view_flipper.stopFlipping();
        }
    }

}
