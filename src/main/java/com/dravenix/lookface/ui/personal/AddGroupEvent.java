/*
 * Bean holding only a group id, on top of the base bean.
 */
package com.dravenix.lookface.ui.personal;

import com.dravenix.base.bean.MBaseBean;

/**
 * 添加群成功事件
 * */
public class AddGroupEvent extends MBaseBean {

    public long groupId;

}
