/*
 * Base fragment with a presenter and lazy loading. onAttach requires the host to be a
 * BaseFragmentActivity. onCreateView inflates and binds the layout, then runs initData, the
 * presenter check and initView. The visibility hint drives lazyLoad: true when the fragment
 * becomes visible and false when it hides after a load. onDestroyView detaches the presenter.
 */
package com.eltaren.hbd.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.eltaren.hbd.customview.AnimLoadingDialog;

/**
 * <p>
 * 类说明：每个Fragment都需要继承此类
 */

public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    protected View rootView; //缓存Fragment view
    protected P presenter;
    protected BaseFragmentActivity activity;
    //懒加载
    private boolean hasUserVisibleHint;
    private boolean lazyLoaded;

    public AnimLoadingDialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other activity type throws ClassCastException here.
        activity = (BaseFragmentActivity) context;
        this.loadingDialog = new AnimLoadingDialog(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container,false);
        ButterKnife.bind(this,rootView);
        initData(); //初始化数据
        // The check runs after initData, so presenter has to be assigned there at the latest.
        checkPresenter(); //检查P层
        initView(rootView,savedInstanceState); //初始化View控件
        // When no visibility hint has arrived yet, the first load happens here if getUserVisibleHint() holds.
        if (!hasUserVisibleHint && getUserVisibleHint()) {
            lazyLoad(true);
            lazyLoaded = true;
        }
        return rootView;
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化view控件
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 获取当前布局文件
     * 返回Fragment布局文件的id
     */
    protected abstract int getLayoutId();

    private void checkPresenter(){
        if (presenter == null) {
            throw new IllegalStateException("please init mPresenter in initPresenter() method ");
        }
    }

    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view reference and drops the answers still on their way.
        presenter.detachView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are dropped; onCreateView then looks at
        // getUserVisibleHint itself.
        if (rootView == null) {
            return;
        }
        hasUserVisibleHint = true;
        if (isVisibleToUser) {
            lazyLoad(true);
            lazyLoaded = true;
        } else {
            // lazyLoad(false) follows only an earlier lazyLoad(true), so subclasses get matched
            // pairs.
            if (lazyLoaded) {
                lazyLoad(false);
                lazyLoaded = false;
            }
        }
    }

    /**
     * Fragment可见状态变化时的懒加载方法。
     *
     * @param isSwitchFragment true为变为可见，false为从可见变为不可见。
     */
    protected void lazyLoad(boolean isSwitchFragment) {
    }
}
