/*
 * Answer to updateAvatar; image is null when the server sends none.
 */
package com.eltaren.hbd.model;

/**
 * The avatar address the server keeps after an upload.
 */
public class PicBean extends BaseBean {
    private String image;

    public String getImage() {
        return image;
    }
}
