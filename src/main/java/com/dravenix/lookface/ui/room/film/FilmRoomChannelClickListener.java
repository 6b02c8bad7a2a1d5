/*
 * Click listener bound to one FilmRoomActivity$2 and one ChannelListBean.ChannelBean. Each click
 * passes the owner, that fixed channel and the clicked View to FilmRoomActivity$2.access$6200.
 * Because the channel is captured at creation, each channel needs its own listener.
 */
package com.dravenix.lookface.ui.room.film;

import android.view.View;

import com.dravenix.lookface.ui.room.film.bean.ChannelListBean;

final class FilmRoomChannelClickListener implements View.OnClickListener {
    private final FilmRoomActivity$2 owner;
    private final ChannelListBean.ChannelBean channel;

    private FilmRoomChannelClickListener(FilmRoomActivity$2 r1, ChannelListBean.ChannelBean channelBean) {
        this.owner = r1;
        this.channel = channelBean;
    }

    public static View.OnClickListener create(FilmRoomActivity$2 owner, ChannelListBean.ChannelBean channel) {
        return new FilmRoomChannelClickListener(owner, channel);
    }

    @Override
    public void onClick(View view) {
        FilmRoomActivity$2.access$6200(owner, channel, view);
    }
}
