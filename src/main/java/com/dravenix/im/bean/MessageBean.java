/*
 * One raw message that LoadMessagesTask converts to an IMMessage, passing createTime to Date as
 * epoch milliseconds.
 */
package com.dravenix.im.bean;

import com.dravenix.base.bean.MBaseBean;

public class MessageBean extends MBaseBean {
    public long createTime;
    public String body;
    public long from;
    public long to;
    public int chatType;
    public int msgType;
    public Long msgId;
}
