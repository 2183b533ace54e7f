/*
 * Answer to getHomeBanner, parsed by Gson: adList holds one BannerBean per banner, each an image
 * address paired with the link it leads to, and noticeList the title and text of each notice. Both
 * lists are null, not empty, when their key is missing.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;
import java.util.List;

/**
 * Home banner images and the notices shown under them.
 */
public class HomeBannerBean extends BaseBean {
    private List<BannerBean> adList;
    private List<NoticeBean> noticeList;

    public List<BannerBean> getAdList() {
        return adList;
    }

    public List<NoticeBean> getNoticeList() {
        return noticeList;
    }

    /**
     * Serializable, so a banner can travel through Java serialization.
     */
    public static class BannerBean implements Serializable {
        private String imageURL;    // 图片地址
        private String srcURL;      // 跳转链接

        public String getImageURL() {
            return imageURL;
        }

        public String getSrcURL() {
            return srcURL;
        }
    }

    /**
     * Serializable because AuthInfoBean, which holds a list of them, is.
     */
    public static class NoticeBean implements Serializable {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
