/*
 * Event wrapping one UserRelativeBean from the film room package and adding no other data.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.event.MEventBean;
import com.dravenix.lookface.ui.room.film.bean.UserRelativeBean;

public class InviteDownMicPhoneEvent extends MEventBean {

    public UserRelativeBean bean;
}
