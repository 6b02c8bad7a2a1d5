/*
 * Holds the five DAOs for one session. Each DAO gets its own clone of the master's config with an
 * identity scope of the requested type, so the session builds its own scopes rather than changing
 * the master's configs. The DAOs are then registered against their entity classes, so the base
 * session's generic calls find the right DAO by entity type. clearIdentityScopes empties all five
 * scopes at once.
 */
package com.dravenix.im.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig conversationDaoConfig;
    private final DaoConfig groupDaoConfig;
    private final DaoConfig groupMemberDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig userDaoConfig;

    private final IMConversationDao conversationDao;
    private final IMGroupDao groupDao;
    private final IMGroupMemberDao groupMemberDao;
    private final IMMessageDao messageDao;
    private final IMUserDao userDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each class looked up here must have been registered by DaoMaster; otherwise get returns
        // null and clone throws a NullPointerException.
        conversationDaoConfig = daoConfigMap.get(IMConversationDao.class).clone();
        conversationDaoConfig.initIdentityScope(type);

        groupDaoConfig = daoConfigMap.get(IMGroupDao.class).clone();
        groupDaoConfig.initIdentityScope(type);

        groupMemberDaoConfig = daoConfigMap.get(IMGroupMemberDao.class).clone();
        groupMemberDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(IMMessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(IMUserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        // The DAOs are built only after their configs have scopes, since each one keeps the config
        // it is given.
        conversationDao = new IMConversationDao(conversationDaoConfig, this);
        groupDao = new IMGroupDao(groupDaoConfig, this);
        groupMemberDao = new IMGroupMemberDao(groupMemberDaoConfig, this);
        messageDao = new IMMessageDao(messageDaoConfig, this);
        userDao = new IMUserDao(userDaoConfig, this);

        // Links each entity class to its DAO so that entity-typed calls on the session go to that
        // DAO.
        registerDao(Conversation.class, conversationDao);
        registerDao(Group.class, groupDao);
        registerDao(GroupMember.class, groupMemberDao);
        registerDao(IMMessage.class, messageDao);
        registerDao(IMUser.class, userDao);
    }
    
    /**
     * After this, loads go back to the database instead of returning objects cached by key.
     */
    public void clearIdentityScopes() {
        conversationDaoConfig.clearIdentityScope();
        groupDaoConfig.clearIdentityScope();
        groupMemberDaoConfig.clearIdentityScope();
        messageDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
    }

    public IMConversationDao getConversationDao() {
        return conversationDao;
    }

    public IMGroupDao getGroupDao() {
        return groupDao;
    }

    public IMGroupMemberDao getGroupMemberDao() {
        return groupMemberDao;
    }

    public IMMessageDao getMessageDao() {
        return messageDao;
    }

    public IMUserDao getUserDao() {
        return userDao;
    }

}
