/*
 * Holds one page of square items plus whether more pages follow, read by the list fragment.
 */
package com.dravenix.lookface.ui.square.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class SquareListBean extends MBaseBean {
    public static class PagerBean extends MBaseBean {
        public boolean hasMore;
    }

    public boolean hasMore;
    public List<SquareBean> featuredList;


}
