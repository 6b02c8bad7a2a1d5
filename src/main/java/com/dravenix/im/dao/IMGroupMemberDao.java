/*
 * Maps GroupMember entities to the IMGROUPMEMBER table for greenDAO, by the column positions fixed
 * in Properties. The group id is an integer column. Role and status are stored as the raw integers
 * the entity holds, with no converter. The join time is kept as epoch milliseconds and the alias
 * as text. Entities attached by the DAO receive its DaoSession, reads go only through the
 * GroupMember constructor, and the row id from an insert becomes the entity's id.
 */
package com.dravenix.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMGROUPMEMBER".
 */
public class IMGroupMemberDao extends AbstractDao<GroupMember, Long> {

    public static final String TABLENAME = "IMGROUPMEMBER";

    /**
     * Properties of entity GroupMember. Their ordinals are the column positions.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Holds the id of the member's group as a plain integer. The schema declares no foreign
         * key for it.
         */
        public final static Property GroupId = new Property(1, Long.class, "groupId", false, "GROUP_ID");
        /**
         * Role and status are raw integer codes, written and read unchanged.
         */
        public final static Property MemberRole = new Property(2, Integer.class, "memberRole", false, "MEMBER_ROLE");
        public final static Property MemberStatus = new Property(3, Integer.class, "memberStatus", false, "MEMBER_STATUS");
        public final static Property JoinTime = new Property(4, java.util.Date.class, "joinTime", false, "JOIN_TIME");
        public final static Property Alias = new Property(5, String.class, "alias", false, "ALIAS");
    }

    /**
     * Passed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public IMGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here matches the Properties ordinals, the bind indices minus one and the
        // readEntity offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"IMGROUPMEMBER\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"GROUP_ID\" INTEGER," +
                "\"MEMBER_ROLE\" INTEGER," +
                "\"MEMBER_STATUS\" INTEGER," +
                "\"JOIN_TIME\" INTEGER," +
                "\"ALIAS\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMGROUPMEMBER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupMember entity) {
        // Clears old bindings so that a null field below is stored as NULL, not as the previous
        // member's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
        Integer memberRole = entity.getMemberRole();
        if (memberRole != null) {
            stmt.bindLong(3, memberRole);
        }
        Integer memberStatus = entity.getMemberStatus();
        if (memberStatus != null) {
            stmt.bindLong(4, memberStatus);
        }
        java.util.Date joinTime = entity.getJoinTime();
        if (joinTime != null) {
            // Stores the join time as epoch milliseconds. readEntity turns it back into a Date.
            stmt.bindLong(5, joinTime.getTime());
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
    }

    /**
     * Makes the same bindings for SQLiteStatement, and it must stay in step with the
     * DatabaseStatement overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupMember entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindLong(2, groupId);
        }
        Integer memberRole = entity.getMemberRole();
        if (memberRole != null) {
            stmt.bindLong(3, memberRole);
        }
        Integer memberStatus = entity.getMemberStatus();
        if (memberStatus != null) {
            stmt.bindLong(4, memberStatus);
        }
        java.util.Date joinTime = entity.getJoinTime();
        if (joinTime != null) {
            stmt.bindLong(5, joinTime.getTime());
        }
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
    }

    @Override
    protected final void attachEntity(GroupMember entity) {
        super.attachEntity(entity);
        // Gives each attached member this DAO's session.
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GroupMember readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 5. NULL columns become null, and JOIN_TIME
        // becomes a Date.
        return new GroupMember( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), //
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), //
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), //
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    public void readEntity(Cursor cursor, GroupMember entity, int offset) {
        // Throws UnsupportedOperationException, so a member is never refilled in place.
        throw new UnsupportedOperationException("entities are read through the constructor");
    }

    @Override
    protected final Long updateKeyAfterInsert(GroupMember entity, long rowId) {
        // The row id returned by the SQLite insert, which is what _id holds, becomes both the id
        // and the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GroupMember entity) {
        // A null entity gives a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(GroupMember entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows greenDAO updates of members.
        return true;
    }
}
