/*
 * Holds a list of gift entries, each with an id, name, price, display type, update time and two
 * picture fields.
 */
package com.dravenix.lookface.pay.wallet.bean;

import com.dravenix.base.bean.MBaseBean;

import java.util.List;

public class WalletGiftListBean extends MBaseBean {
    public List<WalletGiftBean> list;

    public static class WalletGiftBean extends MBaseBean {
        public int id;
        public String name;
        public int price;
        public int showType;
        public int updateTime;
        public String gifPic;
        public String thumbnail;
    }
}
