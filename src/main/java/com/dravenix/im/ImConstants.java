/*
 * Defines the IM module's global switch and its code enums. Each enum constant carries a fixed int
 * code exposed by getValue, and most enums turn a stored int back into a constant with fromValue.
 * Every fromValue starts from a default constant and switches over the known codes, so an unknown
 * int quietly yields that default instead of failing.
 */
package com.dravenix.im;

public class ImConstants {
    /**
     * Public, static and writable from anywhere; it starts as true.
     */
    public static boolean enabled = true;

    /**
     * IMManager.onEvent writes MyLiked or Stranger here when a follow state changes.
     */
    public enum RelationStatus {
        Stranger(0),
        MyLiked(1),
        LikedMe(2),
        Both(3),
        Black(4);

        /**
         * The field initializer is overwritten by the constructor, so each constant holds the code
         * given in its declaration; the other enums follow the same pattern.
         */
        private int value = 0;

        private RelationStatus(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public static RelationStatus fromValue(int value){
            // Unknown codes fall back to Stranger; for example, fromValue(9) returns Stranger.
            RelationStatus status = RelationStatus.Stranger;
            switch (value){
                case 0:
                    status = RelationStatus.Stranger;
                    break;
                case 1:
                    status = RelationStatus.MyLiked;
                    break;
                case 2:
                    status = RelationStatus.LikedMe;
                    break;
                case 3:
                    status = RelationStatus.Both;
                    break;
                case 4:
                    status = RelationStatus.Black;
                    break;
            }

            return status;
        }
    }

    /**
     * STRANGER is the filter IMManager.loadStrangerSessions hands to the cache; loadSessions
     * passes null instead.
     */
    public enum UserType {
        INNER_STRANGER(-1),//内部陌生人
        NORMAL(0),
        STRANGER(1);
        private int value = 0;

        private UserType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public static UserType fromValue(int value){
            // Default is NORMAL: fromValue(5) returns NORMAL, while -1 maps to INNER_STRANGER.
            UserType type = UserType.NORMAL;
            switch (value){
                case -1:
                    type = UserType.INNER_STRANGER;
                    break;
                case 0:
                    type = UserType.NORMAL;
                    break;
                case 1:
                    type = UserType.STRANGER;
                    break;
            }

            return type;
        }
    }

    /**
     * Stored on a Group through setNoticeType in IMManager.updateSessionStatus.
     */
    public enum PushPolicy {
        OPEN(0),
        NO_PUSH(1),
        PREVENT(2);
        private int value = 0;

        private PushPolicy(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public static PushPolicy fromValue(int value){
            // Default is OPEN, so IMManager.updateSessionStatus with status 3 stores OPEN.
            PushPolicy m = PushPolicy.OPEN;
            switch (value){
                case 0:
                    m = PushPolicy.OPEN;
                    break;
                case 1:
                    m = PushPolicy.NO_PUSH;
                    break;
                case 2:
                    m = PushPolicy.PREVENT;
                    break;
            }

            return m;
        }
    }

    public enum SendStatus {
        SENDING(1),
        SEND_SUCC(2),
        SEND_FAIL(3);

        private int value = 2;
        private SendStatus(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public static SendStatus fromValue(int value){
            // Default is SEND_SUCC, so 0 or any code above 3 reads as sent.
            SendStatus status = SendStatus.SEND_SUCC;
            switch (value){
                case 1:
                    status = SendStatus.SENDING;
                    break;
                case 2:
                    status = SendStatus.SEND_SUCC;
                    break;
                case 3:
                    status = SendStatus.SEND_FAIL;
                    break;
            }

            return status;
        }
    }

    /**
     * Passed with a chat id to the cache's activateConversation, deactivateConversation and
     * loadHistory.
     */
    public enum ChatType {
        SingleChat(1),
        GroupChat(2);

        private int value = 1;

        private ChatType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public static ChatType fromValue(int value){
            // Default is SingleChat: any code other than 2 reads as a single chat.
            ChatType type = ChatType.SingleChat;
            switch (value){
                case 1:
                    type = ChatType.SingleChat;
                    break;
                case 2:
                    type = ChatType.GroupChat;
                    break;
            }

            return type;
        }
    }

    /**
     * Codes run from 0 to 11 in declaration order, matching the ordinals, but fromValue relies on
     * the explicit codes, so reordering the constants would not change the mapping.
     */
    public enum MessageType {
        TXT(0),
        IMG(1),
        VIDEO(2),
        AUDIO(3),
        LOCATION(4),
        NOTIFICATION(5),
        CMD(6),
        FW_LIVE(7),
        FW_FEED(8),
        FW_MOVIE_COMMENT(9),
        FW_COMPLEX(10),
        FW_GUESS_MOVIE_GAME(11);

        private int value = 0;

        private MessageType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }

        public static MessageType fromValue(int value){
            // Unknown codes, such as 12 or -1, become TXT.
            MessageType type = MessageType.TXT;

            switch (value){
                case 0:
                    type = MessageType.TXT;
                    break;
                case 1:
                    type = MessageType.IMG;
                    break;
                case 2:
                    type = MessageType.VIDEO;
                    break;
                case 3:
                    type = MessageType.AUDIO;
                    break;
                case 4:
                    type = MessageType.LOCATION;
                    break;
                case 5:
                    type = MessageType.NOTIFICATION;
                    break;
                case 6:
                    type = CMD;
                    break;
                case 7:
                    type = FW_LIVE;
                    break;
                case 8:
                    type = FW_FEED;
                    break;
                case 9:
                    type = FW_MOVIE_COMMENT;
                    break;
                case 10:
                    type = FW_COMPLEX;
                    break;
                case 11:
                    type = FW_GUESS_MOVIE_GAME;
                    break;
            }

            return type;
        }
    }

    /**
     * Has only getValue; there is no fromValue to turn an int back into a TargetType.
     */
    public enum TargetType {
        USER(1),
        MOVIE_STAR(2),
        TOPIC(3),
        MOVIE(4);

        private int value = 1;

        private TargetType(int value){
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }

    public enum AccountType {
        NONE(1),
        PERSONAL(2),
        OFFICIAL(3);

        private int value = 1;
        private AccountType(int value) {
            this.value = value;
        }

        public static AccountType fromValue(int value) {
            // Default is NONE, so 0 or 4 give NONE.
            AccountType type = NONE;
            switch (value) {
                case 1:
                    type = NONE;
                    break;
                case 2:
                    type = PERSONAL;
                    break;
                case 3:
                    type = OFFICIAL;
                    break;

            }

            return type;
        }

        public int getValue() {
            return value;
        }
    }
}
