/*
 * Marker event with no fields of its own; only its type distinguishes it.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.event.MEventBean;

public class ReMatchEvent extends MEventBean {
}
