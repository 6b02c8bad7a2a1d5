/*
 * Response wrapper for the group list that LoadGroupListTask turns into Group rows.
 */
package com.dravenix.im.bean;

import java.util.List;

public class GetGroupBean extends IMBaseBean {
    public List<IMGroupDetailBean> list;
}
