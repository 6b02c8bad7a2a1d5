/*
 * One page of message history plus sender profiles, consumed by LoadMessagesTask.
 */
package com.dravenix.im.bean;

import java.util.List;

public class MsgContainerBean extends IMBaseBean {

    public Long loadMoreBaseMsgId;
    public List<IMGroupBean> groups;
    public List<UnreadBean> unread;
    public List<IMUserBean> users;
    public List<MessageBean> msgs;
}
