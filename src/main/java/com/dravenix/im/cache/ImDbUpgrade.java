package com.dravenix.im.cache;

import android.content.Context;

import com.dravenix.im.dao.IMConversationDao;
import com.dravenix.im.dao.IMMessageDao;
import com.dravenix.im.dao.IMUserDao;

/**
 * 升级到 53 时重新建会话表和消息表 老版本的数据丢掉；升级到 54 时给用户表加列
 */
final class ImDbUpgrade extends UserDbHelper {

    ImDbUpgrade(Context context, long userId) {
        super(context, userId);
    }

    /**
     * Each step runs when oldVersion is below its number and newVersion reaches it. Version 53
     * recreates the conversation and message tables and loses their rows.
     */
    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        //建表
        if (oldVersion < 53 && newVersion >= 53) {
            createTables(db);
        }
        //用户表加列
        if (oldVersion < 54 && newVersion >= 54) {
            addUserColumn(db);
        }
    }

    private void addUserColumn(org.greenrobot.greendao.database.Database db) {
        // The new column has no default, so existing user rows read null for it.
        db.execSQL(" alter table IMUSER add " + IMUserDao.Properties.userCertType.columnName + " integer");
    }

    private void createTables(org.greenrobot.greendao.database.Database db) {
        IMConversationDao.dropTable(db, true);
        IMConversationDao.createTable(db, true);
        IMMessageDao.dropTable(db, true);
        IMMessageDao.createTable(db, true);
    }
}
