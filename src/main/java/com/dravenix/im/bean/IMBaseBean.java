/*
 * Shared response fields; the cache tasks treat code 1 as success before reading the payload.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class IMBaseBean extends MBaseBean {
    public int code;
    public String showMsg;
}
