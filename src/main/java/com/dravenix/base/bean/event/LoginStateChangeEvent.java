package com.dravenix.base.bean.event;

import com.dravenix.base.user.UserAccount;

/**
 * Posted by UserAccount on login and logout; state carries the code and reason.
 */
public class LoginStateChangeEvent extends MEventBean {
    public UserAccount.UserAccountState state;
}
