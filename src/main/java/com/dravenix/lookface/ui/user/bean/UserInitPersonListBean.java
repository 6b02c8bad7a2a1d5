/*
 * Wraps the list of person items that RegInitPersonAdapter shows.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class UserInitPersonListBean extends MBaseBean {
    public List<UserInitPersonBean> list;

}
