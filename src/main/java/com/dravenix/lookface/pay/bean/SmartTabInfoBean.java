/*
 * Pairs a tab title with the Fragment object shown for it. The constructor sets both, and
 * getmClazz returns that same Fragment.
 */
package com.dravenix.lookface.pay.bean;

import android.support.v4.app.Fragment;

import com.dravenix.base.bean.MBaseBean;

public class SmartTabInfoBean extends MBaseBean {
    public Fragment getmClazz() {
        return mClazz;
    }

    public Fragment mClazz;
    public String mTitle;

    public SmartTabInfoBean(String title, Fragment clazz) {
        this.mTitle = title;
        this.mClazz = clazz;
    }
}
