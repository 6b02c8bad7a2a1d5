/*
 * Event extending MEventBean with a single boolean flag, which is false unless set.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.event.MEventBean;

public class ShowMinimizeEvent extends MEventBean {

    public boolean isMin;//是否展示最小化
}
