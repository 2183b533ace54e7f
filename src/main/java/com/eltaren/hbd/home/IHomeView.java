package com.eltaren.hbd.home;

import com.eltaren.hbd.base.IBaseView;
import com.eltaren.hbd.model.HomeBannerBean;
import com.eltaren.hbd.model.HomeInfoBean;
import com.eltaren.hbd.model.RepayBean;

/**
 * Home tab view: HomePresenter hands each result to one of these.
 */
public interface IHomeView extends IBaseView {

    void showHomeInfo(HomeInfoBean homeInfo);

    void showBanner(HomeBannerBean banner);

    void showSysNotice(HomeInfoBean.SysNotice sysNotice);

    /**
     * The limit increase was applied for.
     */
    void onActionDone();

    void showRepay(RepayBean repayBean);

    void showHomeState(HomeInfoBean.HomeState homeState);
}
