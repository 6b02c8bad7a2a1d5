/*
 * Holds one play-history entry: video and album identity, cover, play position, when it was added,
 * a display date group, and list selection flags.
 */
package com.dravenix.localplayer.bean;

import java.util.Date;

public class PlayedBean {
    public String videoName;
    public String albumName;
    public String img;
    public int albumId;
    public int videoId;
    public long playTime;
    public Date addTime;
    public String dateTime;
    public int videoType;

    public boolean isDeleteShow = false;
    public boolean isSelected = false;

    /**
     * Equality and hash use only albumId, so two entries for different videos of the same album
     * count as equal in sets and in list lookups.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayedBean that = (PlayedBean) o;

        return albumId == that.albumId;
    }

    @Override
    public int hashCode() {
        return albumId;
    }
}
