/*
 * Holds home-page data on top of BaseBean: a product pool name, whether a card is bound, duration
 * and rate ranges kept as display strings, and a status flag. Three inner classes sit beside these
 * fields. AdBean groups a guide URL, a notice list and a banner list; NoticeBean holds a title and
 * content; BannerBean holds an ad slot, an image URL and a target URL. HomeBean itself has no
 * field of type AdBean, NoticeBean or BannerBean, so instances of those classes are not reachable
 * from a HomeBean's getters.
 */
package com.eltaren.hbd.model;

import java.util.List;

public class HomeBean extends BaseBean {
    /***
     * 产品池名称 ****/
    private String productPondName;
    /***
     * 是否绑卡
     */
    private boolean bankAuth;

    /**
     * 产品期限范围
     */
    private String investDurationStr;

    /***
     * 年化利率范围
     */

    private String rateStr;

    /**
     * status has no comment or derived meaning in this class; it is a plain flag, false until set,
     * and is read through isStatus().
     */
    private boolean status;

    public String getProductPondName() {
        return productPondName;
    }

    public void setProductPondName(String productPondName) {
        this.productPondName = productPondName;
    }

    public boolean isBankAuth() {
        return bankAuth;
    }

    public void setBankAuth(boolean bankAuth) {
        this.bankAuth = bankAuth;
    }

    /**
     * Returns the ready-made range string; there are no separate numeric bounds to compute it from
     * or check it against.
     */
    public String getInvestDurationStr() {
        return investDurationStr;
    }

    public void setInvestDurationStr(String investDurationStr) {
        this.investDurationStr = investDurationStr;
    }

    public String getRateStr() {
        return rateStr;
    }

    public void setRateStr(String rateStr) {
        this.rateStr = rateStr;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * AdBean is a non-static inner class, so it needs an enclosing HomeBean instance to be
     * created. Its lists stay null until set.
     */
    public class AdBean {
        private String guideUrl;
        /***
         * 公告列表************/
        private List<NoticeBean> noticeList;

        public String getGuideUrl() {
            return guideUrl;
        }

        public void setGuideUrl(String guideUrl) {
            this.guideUrl = guideUrl;
        }

        public List<NoticeBean> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<NoticeBean> noticeList) {
            this.noticeList = noticeList;
        }

        /**************
         * 广告列表
         *************************/
        private List<BannerBean> bannerList;

        /**
         * bannerList is declared below the notice accessors but is an ordinary field like
         * noticeList; neither list gets a default, so both may be null.
         */
        public List<BannerBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerBean> bannerList) {
            this.bannerList = bannerList;
        }
    }

    /**
     * Inner, non-static class: a NoticeBean needs an enclosing HomeBean instance, and its title
     * and content stay null until set.
     */
    public class NoticeBean{

        /***************
         * 标题
         *************/
        private String title;
        /***************
         * 内容
         *************/
        private String content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }


    }

    public class BannerBean {
        // 广告位
        private String adIdx;
        // 图片地址
        private String imageURL;
        // 跳转链接
        private String srcURL;

        public String getImageURL() {
            return imageURL;
        }

        public void setImageURL(String imageURL) {
            this.imageURL = imageURL;
        }

        public String getSrcURL() {
            return srcURL;
        }

        public void setSrcURL(String srcURL) {
            this.srcURL = srcURL;
        }

        /**
         * The ad slot is kept as a String, so it is stored as text rather than as a numeric index.
         */
        public String getAdIdx() {
            return adIdx;
        }

        public void setAdIdx(String adIdx) {
            this.adIdx = adIdx;
        }
    }


}
