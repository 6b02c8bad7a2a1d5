/*
 * Carries one ranking reply: a list of ranked users, the signed-in user's own entry and two
 * description strings. UserListBean and SelfWinnerInfoBean have the same six String fields, rank
 * included, but are separate types, so an object of one cannot be passed where the other is
 * expected. Nothing here assigns a field, and unfilled ones read as null.
 */
package com.dravenix.lookface.ui.home.publish.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * Winners list (last or total): the users ranked, the signed-in user's own place and the descriptions.
 */
public class RankListBean extends MBaseBean {
    private List<UserListBean> userList;
    private SelfWinnerInfoBean selfWinnerInfo;
    private String winnersDesc;
    private String prizesDesc;

    public List<UserListBean> getUserList() {
        return userList;
    }

    public SelfWinnerInfoBean getSelfWinnerInfo() {
        return selfWinnerInfo;
    }

    public String getWinnersDesc() {
        return winnersDesc;
    }

    public String getPrizesDesc() {
        return prizesDesc;
    }

    public static class UserListBean extends MBaseBean {
        private String cards;
        private String cardsDesc;
        private String image;
        private String nickName;
        private String userId;
        /**
         * The rank is a String, not a number, so sorting by it compares text and puts "10" before
         * "2".
         */
        private String rank;

        public String getCards() {
            return cards;
        }

        public String getCardsDesc() {
            return cardsDesc;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public String getRank() {
            return rank;
        }
    }

    /**
     * Same fields as UserListBean, so code that shows either entry must read it through this
     * type's own getters.
     */
    public static class SelfWinnerInfoBean extends MBaseBean {
        private String cards;
        private String cardsDesc;
        private String image;
        private String nickName;
        private String userId;
        private String rank;

        public String getCards() {
            return cards;
        }

        public String getCardsDesc() {
            return cardsDesc;
        }

        public String getImage() {
            return image;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserId() {
            return userId;
        }

        public String getRank() {
            return rank;
        }
    }
}
