/*
 * Holds one room scene's countdown, measured in seconds.
 */
package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

public class GCountDownBean extends MBaseBean {

    public String roomId;
    public long sceneId;
    public int countDown; // 倒计时时间 单位秒


}
