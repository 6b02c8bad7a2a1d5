/*
 * The fields have no setters, so they are set only when the reply is parsed into these classes. An
 * absent value reads as null or 0.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * One page of the gifts a user received or gave (GiftApi.fetchReceivedGiftList /
 * fetchGivenGiftList): each row is the gift, its ticket value, the time and the other user.
 */
public class ReceiveGiveGiftListBean extends MBaseBean {

    /**
     * null when the reply has no list, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends MBaseBean {
        private String giftName;
        private String giftPic;
        private int tickets;
        /**
         * Kept as the server's text; it is not parsed into a date here.
         */
        private String time;
        /**
         * The user on the other side of the gift: the giver in a received list, the receiver in a
         * given list.
         */
        private UserInfoBean userInfo;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftPic() {
            return giftPic;
        }

        public int getTickets() {
            return tickets;
        }

        public String getTime() {
            return time;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean extends MBaseBean {
            private int id;
            private String nickname;
            private String avatarUrlPic;
            private int gender;
            private int officialCertification;

            public int getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatarUrlPic() {
                return avatarUrlPic;
            }

            public int getGender() {
                return gender;
            }

            public int getOfficialCertification() {
                return officialCertification;
            }
        }
    }
}
