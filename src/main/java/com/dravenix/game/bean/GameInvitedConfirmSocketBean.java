/*
 * Wraps a socket command that confirms an invitation: a command code plus a parameter block
 * holding the inviter's id and the invite's id.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class GameInvitedConfirmSocketBean extends MBaseBean implements Serializable{
    private long cmdCode;
    private InvitedConfirmBean cmdParam;

    public long getCmdCode() {
        return cmdCode;
    }

    public void setCmdCode(long cmdCode) {
        this.cmdCode = cmdCode;
    }

    public InvitedConfirmBean getCmdParam() {
        return cmdParam;
    }

    public void setCmdParam(InvitedConfirmBean cmdParam) {
        this.cmdParam = cmdParam;
    }

    /**
     * Static nested and Serializable, so the envelope can be serialized together with it.
     */
    public static class InvitedConfirmBean implements Serializable{
        /**
         * Both ids here are strings, unlike the long user ids used in the other socket beans.
         */
        private String inviterId;
        private String inviteId;

        public String getInviterId() {
            return inviterId;
        }

        public void setInviterId(String inviterId) {
            this.inviterId = inviterId;
        }

        public String getInviteId() {
            return inviteId;
        }

        public void setInviteId(String inviteId) {
            this.inviteId = inviteId;
        }
    }
}
