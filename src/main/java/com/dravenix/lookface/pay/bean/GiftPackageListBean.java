/*
 * Holds a list of gift packages, each item carrying an id, a display name and a permission id.
 */
package com.dravenix.lookface.pay.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class GiftPackageListBean extends MBaseBean {

    public List<GiftItem> list;

    public static class GiftItem extends MBaseBean {

        public int id;
        public String name;
        public int permissionId;
    }


}
