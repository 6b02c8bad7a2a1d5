package com.dravenix.lookface.pay.bean;

import android.support.v4.a.i;

import com.dravenix.base.bean.MBaseBean;

/**
 * Holds a tab title and the clazz value given to the constructor.
 */
public class SmartTabInfoBean extends MBaseBean {
    public i getmClazz() {
        return mClazz;
    }

    public i mClazz;
    public String mTitle;

    public SmartTabInfoBean(String title, i clazz) {
        this.mTitle = title;
        this.mClazz = clazz;
    }
}
