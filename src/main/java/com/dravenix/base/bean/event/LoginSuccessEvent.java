/*
 * Event with no data, marking a successful login.
 */
package com.dravenix.base.bean.event;

public class LoginSuccessEvent extends MEventBean {
}
