/*
 * Adapts RoomChannelDialog.ChannelSelectListener to FilmRoomActivity$2. Each channel the dialog
 * reports as selected is passed, with the owner captured at creation, to
 * FilmRoomActivity$2.access$4900. It keeps no state beyond that owner.
 */
package com.dravenix.lookface.ui.room.film;

import com.dravenix.lookface.ui.room.film.bean.ChannelListBean;
import com.dravenix.lookface.view.room.RoomChannelDialog;

final class FilmRoomChannelSelectListener implements RoomChannelDialog.ChannelSelectListener {
    private final FilmRoomActivity$2 owner;

    private FilmRoomChannelSelectListener(FilmRoomActivity$2 r1) {
        this.owner = r1;
    }

    public static RoomChannelDialog.ChannelSelectListener create(FilmRoomActivity$2 owner) {
        return new FilmRoomChannelSelectListener(owner);
    }

    @Override
    public void onChannelSelected(ChannelListBean.ChannelBean channelBean) {
        FilmRoomActivity$2.access$4900(owner, channelBean);
    }
}
