/*
 * Carries one integer gift count in a bean type built on the shared base bean.
 */
package com.dravenix.lookface.pay.wallet.bean;

import com.dravenix.base.bean.MBaseBean;

public class UserGiftCountBean extends MBaseBean {
    public int userGiftCount;
}
