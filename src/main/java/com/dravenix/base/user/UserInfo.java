/*
 * Contract for an account user: id, token, relogin action, and VIP status with expiry time and
 * remaining days.
 */
package com.dravenix.base.user;

import android.content.Context;

public interface UserInfo {

    long getUserId();

    void setToken(String token);

    String getToken();

    void reLogin(Context context);

    boolean isVip();

    long getVipExpireTime();//vip过期时间

    int getVipRemainingDays();//vip剩余天数
}
