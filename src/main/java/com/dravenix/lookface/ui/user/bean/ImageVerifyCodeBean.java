/*
 * Holds an image verification code: its id and the URL of the code image.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class ImageVerifyCodeBean extends MBaseBean {
    /**
     * codeId : string
     * codeUrl : string
     */
    public String codeId;
    public String codeUrl;
}
