/*
 * Holds the fields sent with the game socket's auth event: the source, app version, device udid,
 * user id and token.
 */
package com.dravenix.game.bean;

/**
 * Payload of the game socket's "auth" event.
 */
public class GameLoginSocketBean {

    /**
     * Login has setters only, so nothing in this class reads its fields back.
     */
    public static class Login {
        private int source;
        private String version;
        private String udid;
        private long userId;
        private String token;

        public void setSource(int source) {
            this.source = source;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public void setUdid(String udid) {
            this.udid = udid;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
