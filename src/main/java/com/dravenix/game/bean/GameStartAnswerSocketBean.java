package com.dravenix.game.bean;

/**
 * cmdParam of socket message 7004 (answering starts); it carries nothing the screens read.
 */
public class GameStartAnswerSocketBean {
}
