/*
 * Event holding a single int recommendSate, whose allowed values this class does not define.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class ReviewSuccessEvent extends MBaseBean {
    public int recommendSate;
}
