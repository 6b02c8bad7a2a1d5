/*
 * Holds a server message's reach id and its key-value parameters; BurrowActivity looks up the
 * entry keyed schemeUrl.
 */
package com.dravenix.lookface.push;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * 推送消息实体
 */
public class MessageEntryBean extends MBaseBean {

    public String reach_id;
    public List<MessageEntry> params;

    public static class MessageEntry extends MBaseBean {
        public String key;
        public String value;
    }
}
