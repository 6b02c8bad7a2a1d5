/*
 * Event type extending MEventBean with no fields of its own, so only its class tells it apart.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.event.MEventBean;

public class PaySuccessEvent extends MEventBean {
}
