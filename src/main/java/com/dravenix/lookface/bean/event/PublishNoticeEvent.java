/*
 * Event type with no fields of its own beyond those MBaseBean supplies.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class PublishNoticeEvent extends MBaseBean {
}
