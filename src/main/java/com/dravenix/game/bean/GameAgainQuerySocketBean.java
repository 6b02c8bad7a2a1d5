package com.dravenix.game.bean;

/**
 * cmdParam of socket message 7005: the other player asks for a rematch.
 */
public class GameAgainQuerySocketBean {
    private long userId;

    public long getUserId() {
        return userId;
    }
}
