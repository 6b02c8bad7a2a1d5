/*
 * Plain data holder with feed and follow counts, their text forms and a follow flag.
 */
package com.dravenix.lookface.ui.actor.bean;

import com.dravenix.base.bean.MBaseBean;

public class ActorFeedSummary extends MBaseBean {
    public long feedCount;
    public String feedCountDesc;
    public boolean followStatus;
    public long followCount;
    public String followCountDesc;
}
