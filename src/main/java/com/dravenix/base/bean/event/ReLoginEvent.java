/*
 * Event with no data; MBaseActivity's onEvent receives it on the main thread.
 */
package com.dravenix.base.bean.event;

public class ReLoginEvent extends MEventBean {
}
