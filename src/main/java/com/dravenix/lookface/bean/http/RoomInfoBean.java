/*
 * Room information passed between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, which CREATOR calls, reads them back in
 * exactly that order. A new field must be added to both sides at the same position, or every later
 * read lands on the wrong value. Four ROOM_TYPE_ constants, 1 to 4, are declared next to roomType,
 * though that field's own comment lists only 1 and 2.
 */
package com.dravenix.lookface.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravenix.base.bean.MBaseBean;

/**
 * <p>品鉴房间相关信息
 */
public class RoomInfoBean extends MBaseBean implements Parcelable {
    public static final int ROOM_TYPE_FILM = 1;
    public static final int ROOM_TYPE_SIBI = 2;
    public static final int ROOM_TYPE_CHAT = 3;
    public static final int ROOM_TYPE_LIVE = 4;
    public String roomNum; //房间号
    public String playUrl; //播放url
    public long channelId;//频道ID
    public String channelName;//频道名称[钻石会员,VIP,新手]
    public long giftCount;//礼物数量
    public String giftCountShow;//礼物数量（只用于显示）
    public int roomType;//1:鉴影,2:私聊
    public String roomName;//房间名称
    public int onlineCount;
    public boolean isPublic;//房间公开/私密
    public long userId;
    public String notice;//主播公告
    public String shareUrl;//邀请主播观看分享链接
    public String image;
    public String nickName;//主播昵称

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roomNum);
        dest.writeString(this.playUrl);
        dest.writeLong(this.channelId);
        dest.writeString(this.channelName);
        dest.writeLong(this.giftCount);
        dest.writeString(this.giftCountShow);
        dest.writeInt(this.roomType);
        dest.writeString(this.roomName);
        dest.writeInt(this.onlineCount);
        // Parcel has no boolean write here, so the value goes out as one byte, 1 for true and 0
        // for false; the constructor maps any nonzero byte back to true.
        dest.writeByte(this.isPublic ? (byte) 1 : (byte) 0);
        dest.writeLong(this.userId);
        dest.writeString(this.notice);
        dest.writeString(this.shareUrl);
        dest.writeString(this.image);
        dest.writeString(this.nickName);
    }

    /**
     * No-argument constructor that leaves every field at its default; the Parcel constructor is
     * the other way to build an instance.
     */
    public RoomInfoBean() {
    }

    /**
     * Reads must match writeToParcel type for type and in order: the roomNum string first, then
     * the playUrl string, then the channelId long, and so on down to nickName.
     */
    protected RoomInfoBean(Parcel in) {
        this.roomNum = in.readString();
        this.playUrl = in.readString();
        this.channelId = in.readLong();
        this.channelName = in.readString();
        this.giftCount = in.readLong();
        this.giftCountShow = in.readString();
        this.roomType = in.readInt();
        this.roomName = in.readString();
        this.onlineCount = in.readInt();
        this.isPublic = in.readByte() != 0;
        this.userId = in.readLong();
        this.notice = in.readString();
        this.shareUrl = in.readString();
        this.image = in.readString();
        this.nickName = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel; newArray only
     * allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<RoomInfoBean> CREATOR = new Parcelable.Creator<RoomInfoBean>() {
        @Override
        public RoomInfoBean createFromParcel(Parcel source) {
            return new RoomInfoBean(source);
        }

        @Override
        public RoomInfoBean[] newArray(int size) {
            return new RoomInfoBean[size];
        }
    };
}
