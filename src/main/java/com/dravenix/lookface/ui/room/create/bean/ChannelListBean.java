/*
 * Response of the channel list request: each channel's display name plus the id that createRoom
 * sends as channelId.
 */
package com.dravenix.lookface.ui.room.create.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class ChannelListBean extends MBaseBean {

    public List<ChannelBean> channelList;

    public static class ChannelBean extends MBaseBean {
        public String channelName;
        public long id;
    }
}
