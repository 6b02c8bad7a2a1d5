/*
 * Wraps the list of tag items that RegInitTagAdapter shows.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class UserInitTagListBean extends MBaseBean {
    public List<UserInitTagBean> list;
}
