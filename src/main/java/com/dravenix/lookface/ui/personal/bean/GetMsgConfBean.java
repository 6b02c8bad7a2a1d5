package com.dravenix.lookface.ui.personal.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

/**
 * The message-notice switches of the signed-in user: one type with its status (1 on, 0 off) each.
 */
public class GetMsgConfBean extends MBaseBean {
    private List<MsgStatusBean> msgStatus;

    public List<MsgStatusBean> getMsgStatus() {
        return msgStatus;
    }

    public static class MsgStatusBean extends MBaseBean {
        private int type;
        private int status;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }
    }
}
