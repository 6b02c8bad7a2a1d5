/*
 * Initial data for a text-image review: the list of background choices and an int recommend state.
 */
package com.dravenix.lookface.ui.film.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class TextImageInitBean extends MBaseBean {
    public List<BgBean> cmtBgs;

    public static final int RECOMMEND_UNKNOWN = -1;
    public static final int RECOMMEND_NO = 0;
    public static final int RECOMMEND_YES = 1;

    /**
     * Any int is kept here; nothing restricts it to the three RECOMMEND constants above.
     */
    public int recState;

    public static class BgBean extends MBaseBean {
        public boolean isBuiltin;
        public int smallId;
        public int largeId;
        public String image;
    }
}
