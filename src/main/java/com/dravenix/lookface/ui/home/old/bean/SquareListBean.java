/*
 * Holds one page of featured square users with a hasMore flag; the nested PagerBean carries only
 * that flag.
 */
package com.dravenix.lookface.ui.home.old.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class SquareListBean extends MBaseBean {
    //对应服务端返回的key   发现广场用户列表
    public List<SquareBean> featuredList;
    public boolean hasMore;

    public static class PagerBean extends MBaseBean {
        public boolean hasMore;
    }
}
