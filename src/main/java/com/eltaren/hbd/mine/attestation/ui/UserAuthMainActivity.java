/*
 * Hosts the three verification steps as fragments in one container, switches between them with
 * hide and show, and keeps the tab indicators in line. The caller's extras, read in initView,
 * choose the first step and carry the data that the contacts and operator fragments get as
 * arguments. onCreate then opens that step, or on recreation only restores which index was
 * showing. showStep creates each fragment by reflection from fragmentNames the first time it is
 * needed and tags it with its index, so it can be found again. A bus message with code 1007 closes
 * the screen, and back asks for confirmation before finishing.
 */
package com.eltaren.hbd.mine.attestation.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.eltaren.hbd.R;
import com.eltaren.hbd.base.BaseFragmentActivity;
import com.eltaren.hbd.customview.CustomDialog;
import com.eltaren.hbd.customview.TopBarView;
import com.eltaren.hbd.model.AuthInfoBean;
import com.eltaren.hbd.model.RxBusMessage;
import com.eltaren.hbd.utils.rxbus.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 用户实名流程主界面activity
 */
public class UserAuthMainActivity extends BaseFragmentActivity {

    @BindView(R.id.top_view)
    TopBarView mTopBarView;
    @BindView(R.id.line_name)
    View nameLine;
    @BindView(R.id.line_info)
    View infoLine;
    @BindView(R.id.line_operator)
    View operatorLine;
    @BindView(R.id.name_title)
    TextView nameText;
    @BindView(R.id.info_title)
    TextView infoText;
    @BindView(R.id.operator_title)
    TextView operatorText;
    /**
     * Index of the first page, taken from STEP_KEY; it is 0 when the extra is absent.
     */
    private int step;
    private boolean contactsChecked;
    private String name;
    private String idNumber;
    private String phone;

    /**
     * Set from the serialized bundle in initView or through setAuthInfo; this class only stores
     * it.
     */
    private AuthInfoBean.AuthInfo authInfo;//认证信息

    private FragmentTransaction transaction;

    /**
     * Class simple names indexed by step. createFragment prepends packagePrefix, so renaming a
     * fragment class breaks that step.
     */
    private String[] fragmentNames = {"InformationFragment", "ContactsFragment", "OperatorFragment"};

    /**
     * One slot per step, filled on first show; its length bounds the valid positions in showStep.
     */
    private Fragment[] stepFragments = new Fragment[3];

    /**
     * -1 means no fragment has been shown yet, so the first showStep hides nothing.
     */
    private int currentPosition = -1;

    private CustomDialog exitDialog;

    private RxBus rxBus;

    public void setAuthInfo(AuthInfoBean.AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public final String packagePrefix = "com.eltaren.hbd.mine.attestation.ui.";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_main;
    }

    @Override
    protected void initView() {
        setImmersionBarWithColor(ImmersionBar.with(this),true,android.R.color.white);
        mTopBarView.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        step = getIntent().getIntExtra("STEP_KEY", 0);
        contactsChecked = getIntent().getBooleanExtra("CONTACTS_KEY", false);
        name=getIntent().getStringExtra("NAME_KEY");
        idNumber=getIntent().getStringExtra("ID_KEY");
        phone=getIntent().getStringExtra("PHONE_KEY");
        // Optional "bundle" extra carrying a serialized AuthInfoBean; only its per-step info is
        // kept.
        if(getIntent().getBundleExtra("bundle")!=null) {
            AuthInfoBean authBean = (AuthInfoBean) getIntent().getBundleExtra("bundle").getSerializable("authInfo");
            if (authBean != null) {
                authInfo = authBean.getAuthInfo();
            }
        }
        subscribeRxBus();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation only the index comes back. stepFragments starts empty, so hiding the
            // current fragment falls back to findFragmentByTag.
            currentPosition = savedInstanceState.getInt("currentPosition", -1);
        } else {
            // step is only set in initView; if that has not run by this point, it is still 0 and
            // the first page opens. This call is skipped on recreation because the fragment
            // manager restores the added fragments itself.
            showStep(step);
        }
    }

    /**
     * Shows one step and hides the current one in a single transaction; repeat requests and
     * positions of 3 or more are ignored. For example, from 0, showStep(2) hides fragment 0,
     * creates OperatorFragment, adds it to bind_layout with tag "2", highlights the third tab,
     * sets currentPosition to 2 and commits. A later showStep(0) just shows the existing fragment
     * 0 again.
     */
    public void showStep(int position) {
        if (position == currentPosition || position >= stepFragments.length) {
            return;
        }
        transaction = getSupportFragmentManager().beginTransaction();
        if (currentPosition != -1) {
            //1.将当前的隐藏
            if (stepFragments[currentPosition] == null) {
                // The tag is the index as text, which matches the tag used by add below.
                stepFragments[currentPosition] = getSupportFragmentManager().findFragmentByTag(currentPosition + "");
            }
            transaction.hide(stepFragments[currentPosition]);
        }
        //2.创建或显示
        if (stepFragments[position] == null) {
            createFragment(position);
            transaction.add(R.id.bind_layout, stepFragments[position], position + "");
        } else {
            transaction.show(stepFragments[position]);
        }
        updateTabStyle(position);
        currentPosition = position;
        transaction.commit();
    }

    private void createFragment(int position) {
        try {
            // Needs a public no-argument constructor on each named class. A failure is only
            // printed and leaves the slot null.
            stepFragments[position] = (Fragment) Class.forName(packagePrefix + fragmentNames[position]).newInstance();
            // Arguments are set before the fragment is added to the transaction; the information
            // fragment gets none.
            if (stepFragments[position] instanceof ContactsFragment) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("CONTACTS_KEY", contactsChecked);
                stepFragments[position].setArguments(bundle);
            } else if (stepFragments[position] instanceof OperatorFragment) {
                Bundle bundle = new Bundle();
                bundle.putString("NAME_KEY",name);
                bundle.putString("ID_KEY",idNumber);
                bundle.putString("PHONE_KEY",phone);
                stepFragments[position].setArguments(bundle);
            }
        } catch (InstantiationException | ClassNotFoundException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights one tab: its underline is visible and its title uses the main text color, while
     * the other two have invisible underlines and the hint color. Positions outside 0 to 2 change
     * nothing.
     */
    private void updateTabStyle(int position) {
        switch (position) {
            case 0:
                nameLine.setVisibility(View.VISIBLE);
                nameText.setTextColor(getResources().getColor(R.color.mainTextColor));
                infoLine.setVisibility(View.INVISIBLE);
                infoText.setTextColor(getResources().getColor(R.color.hintTextColor));
                operatorLine.setVisibility(View.INVISIBLE);
                operatorText.setTextColor(getResources().getColor(R.color.hintTextColor));
                break;
            case 1:
                nameLine.setVisibility(View.INVISIBLE);
                nameText.setTextColor(getResources().getColor(R.color.hintTextColor));
                infoLine.setVisibility(View.VISIBLE);
                infoText.setTextColor(getResources().getColor(R.color.mainTextColor));
                operatorLine.setVisibility(View.INVISIBLE);
                operatorText.setTextColor(getResources().getColor(R.color.hintTextColor));
                break;
            case 2:
                nameLine.setVisibility(View.INVISIBLE);
                nameText.setTextColor(getResources().getColor(R.color.hintTextColor));
                infoLine.setVisibility(View.INVISIBLE);
                infoText.setTextColor(getResources().getColor(R.color.hintTextColor));
                operatorLine.setVisibility(View.VISIBLE);
                operatorText.setTextColor(getResources().getColor(R.color.mainTextColor));
                break;
        }
    }

    private void subscribeRxBus() {
        rxBus = RxBus.getInstance();
        subscribe(RxBusMessage.class, new Consumer<RxBusMessage>() {

            @Override
            public void accept(@NonNull RxBusMessage message) throws Exception {
                // Code 1007 closes this screen; any other code is ignored.
                switch (message.getCode()) {
                    case 1007:
                        finish();
                        break;
                }
            }
        });
    }

    public <T> void subscribe(Class<T> eventType, Consumer<T> consumer) {
        // Errors from the bus go to an empty handler and are dropped.
        Disposable disposable = this.rxBus.doSubscribe(eventType, consumer, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable e) throws Exception {
            }
        });
        // The subscription is registered with the bus under this activity.
        this.rxBus.addSubscription(this, disposable);
    }

    @Override
    public void onBackPressed() {
        // The dialog object is reused, but build() and its settings run again on every back press.
        if (exitDialog == null) {
            exitDialog = new CustomDialog(this);
        }
        exitDialog.build()
                .setTitle("您确定退出资料认证吗？")
                .setNegativeButton("", null)
                .setPositiveButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate, so showStep keeps hiding the right page after recreation.
        outState.putInt("currentPosition", currentPosition);
    }

}
