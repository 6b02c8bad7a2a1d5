/*
 * Event with no data, marking a successful logout.
 */
package com.dravenix.base.bean.event;

public class LogoutSuccessEvent extends MEventBean {
}
