/*
 * Event holding one int tab value; this class sets no range for it.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class GoNotificationPageEvent extends MBaseBean {
    public int tab;
}
