/*
 * Event holding one notice string; nothing here checks it for null or empty.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class MineNoticeSentEvent extends MBaseBean {

    public String notice;
}
