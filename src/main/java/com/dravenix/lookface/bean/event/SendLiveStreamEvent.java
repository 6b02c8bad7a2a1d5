/*
 * Event holding one string path to a live stream, which is not validated here.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class SendLiveStreamEvent extends MBaseBean {
    public String liveStreamPath;
}
