/*
 * Response shape only: the header fields sit inside a nested background object. Each getter
 * returns its field unchanged, so missing values come back as null or 0.
 */
package com.dravenix.lookface.ui.actor.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Person detail of /person/detail.api: the header data of the actor page.
 */
public class ActorDetailBean extends MBaseBean {

    private BackgroundBean background;

    public BackgroundBean getBackground() {
        return background;
    }

    /**
     * Unlike the outer class, this does not extend MBaseBean; its fields have no setters and are
     * set only when the reply is parsed.
     */
    public static class BackgroundBean {

        private String bigImage;
        private String profession;
        private String nameCn;
        private String nameEn;
        /**
         * The birth date arrives as three separate ints; any part that is absent reads as 0.
         */
        private int birthYear;
        private int birthMonth;
        private int birthDay;
        /**
         * Height is kept as text, not as a number.
         */
        private String height;
        private String address;
        private String image;

        public String getBigImage() {
            return bigImage;
        }

        public String getProfession() {
            return profession;
        }

        public String getNameCn() {
            return nameCn;
        }

        public String getNameEn() {
            return nameEn;
        }

        public int getBirthYear() {
            return birthYear;
        }

        public int getBirthMonth() {
            return birthMonth;
        }

        public int getBirthDay() {
            return birthDay;
        }

        public String getHeight() {
            return height;
        }

        public String getAddress() {
            return address;
        }

        public String getImage() {
            return image;
        }
    }
}
