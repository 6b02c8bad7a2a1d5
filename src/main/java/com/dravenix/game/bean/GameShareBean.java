package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Data of the challenge poster (getShare.api): the player, how many answers were right, the
 * result (1 won, 2 lost, 3 draw), a line of text and the QR code url.
 */
public class GameShareBean extends MBaseBean {
    private String nickName;
    private int correctValue;
    private String headImg;
    private String text;
    private int battleResults;
    private String qrCodeUrl;

    public String getNickName() {
        return nickName;
    }

    public int getCorrectValue() {
        return correctValue;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getText() {
        return text;
    }

    public int getBattleResults() {
        return battleResults;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }
}
