/*
 * Carries a status number and a message from the server, with getters only and no setters.
 */
package com.dravenix.lookface.ui.topic.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Reply of the topic follow call.
 */
public class ResultBean extends MBaseBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
