/*
 * Holds sticker categories, each with an id, name, image and list of sticker details. Each detail
 * also carries two client-side fields, a loading flag and a last-use time, that the server
 * response does not supply.
 */
package com.dravenix.lookface.ui.match.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.ArrayList;

public class TagListBean extends MBaseBean {
    public ArrayList<TagsBean> categoryList;

    public static class TagsBean extends MBaseBean {
        public int id;
        public String name;
        public String image;
        public ArrayList<TasDetailBean> stickerList;
    }

    public static class TasDetailBean extends MBaseBean {
        //贴图id
        public int id;
        //贴图分类类目id
        public int categoryId;
        //缩略图
        public String image;
        //zip包
        public String packageUrl;
        //保留字段
        public String sign;

        // ---------------------------- 本地扩充的值，方便做标记-----------------------
        public boolean showLoading = false;
        public long lastUseTime;
    }
}
