/*
 * Holds the result of an image upload: its id, path and status code.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class IconUploadBean extends MBaseBean {

  //图片上传成功后的id
  public String imageId;

  //头像oss路径
  public String url;
  //图片待审核状态(成功后前面操作不变，待后台审核通过后)，推送通知客户端应用使用
  public int bizCode;

}
