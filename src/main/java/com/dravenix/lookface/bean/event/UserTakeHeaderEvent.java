/*
 * Event carrying an image path or a video path, with isPicture set to true by default.
 */
package com.dravenix.lookface.bean.event;

import com.dravenix.base.bean.MBaseBean;

public class UserTakeHeaderEvent extends MBaseBean {
    public boolean isPicture = true;
    public String imagePath;
    public String videoPath;
}
