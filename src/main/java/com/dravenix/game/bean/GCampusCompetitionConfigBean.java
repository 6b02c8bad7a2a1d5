package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * Landing-page settings: the banner and the popup each have an int switch, text, a link and an int
 * jump mode for that link.
 */
public class GCampusCompetitionConfigBean extends MBaseBean {
    public String endTime; //落地页活动结束时间

    public int bannerStatus; //banner开关
    public String bannerDocument; //标题
    public String bannerLink; //跳转链接
    public int bannerJump; //跳转方式

    public int popupStatus; //弹窗开关
    public String popupDocument; //弹窗内容
    public String popupButtonBDocument; //弹窗内容
    public String popupLink; //截屏按钮跳转链接
    public int popupJump; //截屏按钮跳转方式

    public String ruleLink;//规则说明
}
