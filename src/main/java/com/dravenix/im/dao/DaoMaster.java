/*
 * Registers the five DAO classes with greenDAO under one schema version, creates their tables, and
 * hands out DaoSession objects built from the shared database and DAO configs. DevOpenHelper
 * builds all tables when the database file is first created.
 */
package com.dravenix.im.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of DAO (schema version 54): knows all DAOs. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helper passes this to the platform database helper, which compares it with the stored
     * version to choose between creating and upgrading.
     */
    public static final int SCHEMA_VERSION = 54;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false, each CREATE TABLE fails on a table that already exists.
        IMConversationDao.createTable(db, ifNotExists);
        IMGroupDao.createTable(db, ifNotExists);
        IMGroupMemberDao.createTable(db, ifNotExists);
        IMMessageDao.createTable(db, ifNotExists);
        IMUserDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(IMConversationDao.class);
        registerDaoClass(IMGroupDao.class);
        registerDaoClass(IMGroupMemberDao.class);
        registerDaoClass(IMMessageDao.class);
        registerDaoClass(IMUserDao.class);
    }

    /**
     * Session scope means two loads of the same key within one session return the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static abstract class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses false because onCreate runs only on a fresh database with no tables yet.
            DaoMaster.createAllTables(db, false);
        }
    }
}
