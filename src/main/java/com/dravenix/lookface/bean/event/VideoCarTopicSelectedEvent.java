/*
 * Event carrying a channel id and a car name as public fields.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.event.MEventBean;

public class VideoCarTopicSelectedEvent extends MEventBean {
    public String mChannelId;

    public String mCarName;
}
