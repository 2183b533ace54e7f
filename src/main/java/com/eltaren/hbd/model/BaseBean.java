/*
 * Every answer bean extends this, so Gson fills these three fields on every response. A reply with
 * no status key leaves status at 0, which reads as success.
 */
package com.eltaren.hbd.model;

import java.io.Serializable;

/**
 * Common part of every server answer: status 0 means success, any other status comes with des
 * (see BasePresenter.handleResponse). htmlDes carries an HTML page some answers send along.
 */
public class BaseBean implements Serializable {
    private int status;
    private String des;
    private String htmlDes;

    public int getStatus() {
        return status;
    }

    public String getDes() {
        return des;
    }

    public String getHtmlDes() {
        return htmlDes;
    }
}
