/*
 * Startup for simple, independent apps: in the main process it runs four hooks in a fixed order
 * (common params, then the user account and network manager singletons, then everything else), and
 * in other processes it does nothing.
 */
package com.dravenix.base.application;

import com.dravenix.base.network.NetworkManager;
import com.dravenix.base.user.UserAccount;

/**
 * @Description: 简单类型的App使用这个Application，所有彼此间独立的App仅仅进行必要的数据初始化即可
 */
public abstract class MSimpleBaseApplication extends MBaseApplication {

    @Override
    public void onCreateWithMainProcess() {
        initCommonParams();
        // Runs after initCommonParams, so account setup can rely on the common parameters already
        // being set.
        initUserAccount(UserAccount.getInstance());
        initNetworkManager(NetworkManager.getInstance());
        initOthers();
    }

    @Override
    void onCreateWithOtherProcess() {
        //默认不做任何事情
    }

    /**
     * 设置App间通用参数
     */
    protected abstract void initCommonParams();

    /**
     * 初始化网络请求相关
     */
    public abstract void initNetworkManager(NetworkManager networkManager);

    /**
     * 初始化其他相关操作
     */
    public abstract void initOthers();

    /**
     * 初始化用户账号相关信息
     */
    public abstract void initUserAccount(UserAccount userAccount);
}
