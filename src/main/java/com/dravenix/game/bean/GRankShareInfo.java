package com.dravenix.game.bean;

import com.dravenix.base.bean.MBaseBean;

/**
 * @desc 获取排名列表 单个item点击后 分享信息
 */

public class GRankShareInfo extends MBaseBean {
    /**
     * userId is a string here, unlike the long ids in the other beans.
     */
    public String userId; // 自己的id
    public String url; // 分享地址
    public String image; // 分享图片
    public String title; // 标题
    public String text; // 分享文案
}
