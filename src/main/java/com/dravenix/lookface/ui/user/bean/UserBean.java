/*
 * Wraps a UserBaseInfoBean with three counts that are held as strings rather than numbers.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

import java.io.Serializable;

public class UserBean extends MBaseBean implements Serializable {

  public UserBaseInfoBean userInfo;

  public String follwersCount;
  public String dynamicCount;
  public String likesCount;

}
