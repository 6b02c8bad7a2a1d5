/*
 * Model for the banner at the top of the recommendation feed. list holds the ads, hasDatas reports
 * whether there are any, and getList never returns null.
 */
package com.dravenix.lookface.ui.home.homepage.bean;

import com.dravenix.base.bean.MBaseBean;
import com.dravenix.lookface.ui.common.bean.CommonAdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐 顶部 Banner 实体
 *
 */
public class HomeRcmdTopBannerBean extends MBaseBean {
    public List<CommonAdBean> list;

    public boolean hasDatas() {
        return list != null && !list.isEmpty();
    }

    public List<CommonAdBean> getList() {
       // When list is null, getList fills the field with three ads that each carry one fixed image
       // URL and stores them. After that, later calls and hasDatas see those three ads.
       // TopBannerViewBinder reads the list field directly, so it never triggers this fallback.
       if (list == null) {
            list = new ArrayList<>();
            CommonAdBean bean = new CommonAdBean();
               bean.images =new ArrayList<>();
               bean.images.add("http://img5.media.example/mg/2018/01/24/200606.19553435.jpg");
            list.add(bean);
            CommonAdBean bean1 = new CommonAdBean();
              bean1.images =new ArrayList<>();
              bean1.images.add("http://img5.pictures.example/mg/2017/09/15/180948.94806596.jpg");
            list.add(bean1);
            CommonAdBean bean2 = new CommonAdBean();
               bean2.images =new ArrayList<>();
               bean2.images.add("http://img5.pictures.example/mg/2017/12/25/175133.41655598.jpg");
            list.add(bean2);
        }
        return list;
    }
}
