/*
 * A plain holder filled through its setters; it computes nothing itself, so combo counting and the
 * idle check on updateTime are left to the code that uses it.
 */
package com.dravenix.lookface.gift;

/**
 * One row of the gift animation: who sent which gift to whom, how many in the combo, and when
 * the row was last updated (rows idle too long are removed).
 */
public class AnimMessage {

    private String userName;
    private String headUrl;
    private String giftName;
    private String toUserName;
    private String imagePath;
    /**
     * Starts at 1, so a row made for a single gift already has a count without calling setGiftNum.
     */
    private int giftNum = 1;
    /**
     * Stays 0 until set; it is compared only by callers, which choose its unit.
     */
    private long updateTime;
    /**
     * False until a caller marks the combo animation as finished.
     */
    private boolean comboAnimationOver;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isComboAnimationOver() {
        return comboAnimationOver;
    }

    public void setComboAnimationOver(boolean comboAnimationOver) {
        this.comboAnimationOver = comboAnimationOver;
    }
}
