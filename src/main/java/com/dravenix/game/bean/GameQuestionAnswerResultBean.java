package com.dravenix.game.bean;

/**
 * cmdParam of socket message 7002: the score a player got for a question and the total so far.
 */
public class GameQuestionAnswerResultBean {
    private long userId;
    private int score;
    private int totalScore;

    public long getUserId() {
        return userId;
    }

    public int getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }
}
