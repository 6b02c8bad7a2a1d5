/*
 * Groups enums whose constants each carry the string that a statistics report stores, read with
 * getValue(). That string differs from the constant's name, so WE_CHAT gives "weChat", not
 * "WE_CHAT".
 */
package com.dravenix.base.statistic;

/**
 * The values the statistics reports use.
 */
public class StatisticEnum {

    public enum EnumShareTo {
        IM("im"), MOMENTS("moments"), QQ("qq"), WEIBO("weibo"), WE_CHAT("weChat");

        private final String value;

        EnumShareTo(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum EnumThumbsUpState {
        /**
         * The values are the strings "0" and "1", not booleans or ints.
         */
        CANCEL("0"), THUMBS_UP("1");

        private final String value;

        EnumThumbsUpState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum EnumVAuto {
        /**
         * AUTO is "1" and MANUAL is "0", even though AUTO is declared first.
         */
        AUTO("1"), MANUAL("0");

        private final String value;

        EnumVAuto(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum EnumPf {
        APPKANKAN("appkankan");

        private final String value;

        EnumPf(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum EnumCloseWay {
        CLOSE_BUTTON("closeBtn"), BACK("back"), OUTSIDE("outside");

        private final String value;

        EnumCloseWay(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
