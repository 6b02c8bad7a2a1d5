/*
 * Holds a verification-code response in the JSON shape shown below: a nested image code with an id
 * and a URL, plus an SMS code id.
 */
package com.dravenix.lookface.ui.user.bean;

import com.dravenix.base.bean.MBaseBean;

public class RegisterVerifyCodeBean extends MBaseBean {

    /**
     * {
     * "imgCode": {
     * "codeId": "xxxxxxxx",
     * "codeUrl": "xxxxxxx"
     * },
     * "smsCodeId": "xxxx"
     * }
     */

    public ImgCode imgCode;
    public String smsCodeId;

    public static class ImgCode extends MBaseBean {
        public String codeId;
        public String codeUrl;
    }
}
