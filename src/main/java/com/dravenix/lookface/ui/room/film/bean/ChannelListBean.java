/*
 * Holds a list of channels, each carrying an id, a channel name and a selection flag that starts
 * as false.
 */
package com.dravenix.lookface.ui.room.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class ChannelListBean extends MBaseBean {
    public List<ChannelBean> channelList;

    public static class ChannelBean extends MBaseBean {
        public long id;
        public String channelName;
        /*是否选中*/
        public boolean isSelected = false;
    }
}
