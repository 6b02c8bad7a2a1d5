/*
 * Carries only the numeric id of one feed item.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;

public class FeedIdBean extends MBaseBean {

    public long feedId;

}
