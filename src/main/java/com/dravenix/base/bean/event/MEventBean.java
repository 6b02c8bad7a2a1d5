package com.dravenix.base.bean.event;

/**
 * Root of the events posted on EventBus.
 */
public class MEventBean {
}
