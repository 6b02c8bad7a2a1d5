/*
 * Field holder for one mic entry: user id, nickName, image, miState, miNum, viewpointType and
 * officialCertification.
 */
package com.dravenix.lookface.ui.room.bean;

import com.dravenix.base.bean.MBaseBean;

public class MicItemBean extends MBaseBean {
    public long userId;
    public String nickName;
    public String image;
    public int miState;
    public int miNum;
    public int viewpointType;
    public int officialCertification;

    /**
     * Starts false on every new instance.
     */
    public boolean checked;
}
