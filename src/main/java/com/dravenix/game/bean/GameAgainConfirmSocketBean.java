/*
 * Holds the prompt shown when inviting the opponent to play again, the invited user's id, and a
 * long agree flag where 1 means yes and 0 means no; the prompt text follows whatever the server
 * sends.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class GameAgainConfirmSocketBean extends MBaseBean implements Serializable {
    private String showMsg; // 是否邀请对方再来一次游戏的提示文案（根据服务端返回的为主）
    private long userId; // 被邀请者的userId
    private long isAgree; // 是否同意再来一次1同意，0不同意
    public String getShowMsg() {
        return showMsg;
    }

    public void setShowMsg(String showMsg) {
        this.showMsg = showMsg;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(long isAgree) {
        this.isAgree = isAgree;
    }
}
