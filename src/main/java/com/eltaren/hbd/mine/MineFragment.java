/*
 * Shows the profile tab: avatar, welcome name, unread-message dot and identity status, plus entry
 * points to the orders, authentication, messages, settings, bank card and help screens.
 * MinePresenter fetches user data on refresh, when the tab becomes visible and on some RxBus
 * events, and onLoginReturn repaints from UserUtil's current user through updateUserInfo.
 * setupRxBus, called from initView, subscribes the fragment to RxBusMessage codes that refresh,
 * repaint or reset the view. Each click passes a TimeCount throttle and, for most targets, a
 * UserUtil.checkLogin gate before IntentUtil opens the next screen.
 */
package com.eltaren.hbd.mine;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragment;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.model.LoginReturn;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.model.UserInfo;
import com.eltaren.hbd.utils.GlideImageLoader;
import com.eltaren.hbd.utils.IntentUtil;
import com.eltaren.hbd.utils.ScreenUtil;
import com.eltaren.hbd.utils.TimeCount;
import com.eltaren.hbd.utils.UserUtil;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MineFragment extends BaseFragment<MinePresenter> implements
    SwipeRefreshLayout.OnRefreshListener,
    IMineView {

  @BindView(R.id.user_name)
  TextView mUserName;
  @BindView(R.id.meg_dot)
  View mMegDot;

  @BindView(R.id.mine_head)
  ImageView mMineHead;
  @BindView(R.id.identity_status)
  TextView mIdentityStatus;
  @BindView(R.id.head_layout)
  RelativeLayout mHeadLayout;
  /**
   * A cached copy of UserUtil's current user: updateUserInfo sets it, code 1008 nulls it and
   * setWelcomeName reads it.
   */
  private UserInfo userInfo;
  private RxBus rxBus;
  /**
   * Built on the first bank-card click that needs it, then reused.
   */
  private CustomDialog customDialog;

  @Override
  protected void initData() {
    presenter = new MinePresenter(activity, this);
  }

  @Override
  protected void initView(View view, Bundle savedInstanceState) {
    // Top padding equal to ScreenUtil.getTopInsetHeight keeps the header's content below that
    // inset.
    mHeadLayout.setPadding(0, ScreenUtil.getTopInsetHeight(activity), 0, 0);
    setupRxBus();
  }

  @OnClick(
      {R.id.mine_setting, R.id.user_name, R.id.about_us_layout, R.id.customer_service_layout, R.id
          .question_layout, R.id.identity_status, R.id.msg_layout, R.id.mine_loan, R.id.mine_auth, R
          .id.bank_card})
  void viewClick(View v) {
    // Clicks that TimeCount.isClickAllowed rejects are dropped entirely, before any login check.
    if (TimeCount.isClickAllowed()) {
      switch (v.getId()) {
        case R.id.mine_loan:
          // Navigation happens only when checkLogin returns true; the user_name case passes false
          // as the third argument and ignores the result.
          if (UserUtil.checkLogin(activity, true, true)) {
            IntentUtil.openOrderMain(activity);
          }
          break;
        case R.id.mine_auth:
          if (UserUtil.checkLogin(activity, true, true)) {
            IntentUtil.openUserAuthHome(activity);
          }
          break;
        case R.id.msg_layout:
          if (UserUtil.checkLogin(activity, true, true)) {
            IntentUtil.openMsgList(activity);
          }
          break;
        case R.id.mine_setting:
          if (UserUtil.checkLogin(activity, true, true)) {
            IntentUtil.openSetting(activity);
          }
          break;
        case R.id.user_name:
          UserUtil.checkLogin(activity, true, false);
          break;
        case R.id.bank_card:
          if (UserUtil.checkLogin(activity, true, true)) {
            // Auth status 1 shows the verify-first dialog instead. Every other value, such as 2 or
            // 3, opens the bank card page.
            if (UserUtil.getCurrentUser().getAuthStatus() != 1) {
              IntentUtil.openBankCard(activity);
            } else {
              if (customDialog == null) {
                customDialog = new CustomDialog(activity);
              }
              // Only the positive button has a listener, and it opens the authentication home.
              customDialog.build().setTitle("请先认证资料").setIcon(R.mipmap.popup_icon_top)
                  .setSingleButtonMode(false).setNegativeButton("", null)
                  .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      IntentUtil.openUserAuthHome(activity);
                    }
                  }).show();
            }
          }
          break;
        case R.id.about_us_layout:
          IntentUtil.openAboutUs(activity);
          break;
        case R.id.customer_service_layout:
          IntentUtil.openCustomerService(activity);
          break;
        case R.id.question_layout:
          IntentUtil.openProtocol(activity, "HELP", "常见问题");
          break;
        case R.id.identity_status:
          if (UserUtil.checkLogin(activity, true, true)) {
            IntentUtil.openUserAuthHome(activity);
          }
          break;
      }
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Refetches only when the tab becomes visible and a user is logged in; hiding the tab does
    // nothing.
    if (!hidden && UserUtil.isLoggedIn()) {
      presenter.fetchUserInfo();
    }
  }

  private void setupRxBus() {
    // rxBus管理类
    rxBus = RxBus.getInstance();
    //绑定事件
    subscribeEvent(RxBusMessage.class, new Consumer<RxBusMessage>() {
      @Override
      public void accept(@NonNull RxBusMessage rxBusMessage) {
        // 1001 refetches and uploads device info, 1002 only refetches, 1009 reloads the avatar,
        // 1008 restores the logged-out look, and 1011 repaints from the current user without a
        // fetch. Any other code is ignored.
        switch (rxBusMessage.getCode()) {
          case 1001:
            refreshMinePresenter();
            presenter.uploadDeviceInfos();
            break;
          case 1002:
            presenter.fetchUserInfo();
            break;
          case 1009:
            // Reads the avatar from UserUtil's current user, not from the cached userInfo field.
            GlideImageLoader
                .loadCircleImage(getActivity(), UserUtil.getCurrentUser().getImageFast(), mMineHead,
                    R.mipmap.mine_icon_head, R.mipmap.mine_icon_head);

            break;
          case 1008:
            userInfo = null;
            mUserName.setText("点击登录");
            mIdentityStatus.setVisibility(View.GONE);
            GlideImageLoader.loadCircleImage(activity, R.mipmap.mine_icon_head, mMineHead);
            mMegDot.setVisibility(View.GONE);
            break;
          case 1011:
            updateUserInfo();
            break;
        }
      }
    });
  }

  public <T> void subscribeEvent(Class<T> eventType, Consumer<T> rxBusConsumer) {
    Disposable disposable = rxBus.doSubscribe(eventType, rxBusConsumer, new Consumer<Throwable>() {
      @Override
      public void accept(@NonNull Throwable throwable) {

      }
    });
    rxBus.addSubscription(this, disposable);
  }


  private void refreshMinePresenter() {
    presenter.fetchUserInfo();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_mine;
  }

  @Override
  public void showLoadingText(String text) {
    showToast(text);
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

  /**
   * The LoginReturn argument is not read; the view repaints from UserUtil's current user.
   */
  @Override
  public void onLoginReturn(LoginReturn loginReturn) {
    updateUserInfo();
  }

  @Override
  public void onRefresh() {
    presenter.fetchUserInfo();
  }

  /**
   * Does nothing when nobody is logged in or the current user is null, so the views keep whatever
   * they showed before.
   */
  private void updateUserInfo() {
    if (UserUtil.isLoggedIn()) {
      userInfo = UserUtil.getCurrentUser();
      if (userInfo != null) {
        // 加载客户头像
        GlideImageLoader.loadCircleImage(activity, userInfo.getImageFast(), mMineHead,
            R.mipmap.mine_icon_head, R.mipmap.mine_icon_head);
        // 设置欢迎
        setWelcomeName();
        // The unread dot below shows for any nonzero count, such as 3, and hides for 0.
        mUserName.setVisibility(View.VISIBLE);
        // 未读消息提示
        mMegDot.setVisibility(userInfo.getMsgCountFast() != 0 ? View.VISIBLE : View.GONE);

        // 个人认证状态
        switch (userInfo.getAuthStatus()) {
          // Status 2 shows the verified label and icon; 1, 3 and any other value show the
          // unverified ones.
          case 2:
            mIdentityStatus.setVisibility(View.VISIBLE);
            mIdentityStatus.setText("已认证");
            Drawable drawable = getResources().getDrawable(R.mipmap.mine_icon_complete);
            // setCompoundDrawables draws within the drawable's bounds, so the bounds are first set
            // from its minimum size; otherwise they would be empty.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mIdentityStatus.setCompoundDrawables(drawable, null, null, null);
            break;
          case 1:
          case 3:
          default:
            mIdentityStatus.setVisibility(View.VISIBLE);
            mIdentityStatus.setText("未认证");
            Drawable drawableIn = getResources().getDrawable(R.mipmap.mine_icon_uncomplete);
            drawableIn.setBounds(0, 0, drawableIn.getMinimumWidth(), drawableIn.getMinimumHeight());
            mIdentityStatus.setCompoundDrawables(drawableIn, null, null, null);
            break;
        }
      }
    }
  }

  private void setWelcomeName() {
    // After the fixed welcome prefix, falls back to the decrypted phone number when the name is
    // null or empty.
    String name = userInfo.getNameFast();
    mUserName.setText(String.format("%s%s", "欢迎您，",
        TextUtils.isEmpty(name) ? userInfo.getDecryptPhone() : name));
  }
}
