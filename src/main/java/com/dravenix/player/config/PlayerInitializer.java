/*
 * Performs one-time player setup with the Application: it turns off playerbase logging, registers
 * and selects a decoder entry by class name, initializes player config and preferences, and
 * installs a lazily created shared data provider.
 */
package com.dravenix.player.config;

import android.app.Application;

import com.kk.taurus.playerbase.setting.DecoderTypeEntity;
import com.kk.taurus.playerbase.widget.plan.DecoderPlayer;
import com.dravenix.player.core.PlayerDataProvider;

/**
 * 播放器初始化配置
 */
public class PlayerInitializer {
    private static PlayerDataProvider dataProvider;

    public static void init(Application application) {
        com.kk.taurus.playerbase.utils.PLog.LOG_OPEN = false;
        // 注册解码器 (PLDroid)
        com.kk.taurus.playerbase.setting.DecoderType.getInstance().addDecoderType(2, new DecoderTypeEntity("pldroid", "com.dravenix.player.core.PLDecoderPlayer"));
        // 选用上面注册的解码器
        com.kk.taurus.playerbase.setting.DecoderType.getInstance().setDefaultDecoderType(2);
        com.kk.taurus.playerbase.config.PlayerConfig.init(application, 4);
        // 初始化播放器配置
        PlayerPrefs.init(application.getApplicationContext());
        // 设置配置提供者
        DecoderPlayer.setConfigDataProvider(getDataProvider());
    }

    public static PlayerDataProvider getDataProvider() {
        // Created on the first call and reused after that, so init() and later callers share one
        // instance.
        if (dataProvider == null) {
            dataProvider = new PlayerDataProvider();
        }

        return dataProvider;
    }
}
