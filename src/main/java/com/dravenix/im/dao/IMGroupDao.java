/*
 * Maps Group entities to the IMGROUP table for greenDAO, using the column positions fixed in
 * Properties for the schema, for writing and for reading. Text fields bind as strings and the
 * owner id and member count as integers. The creation time is stored as epoch milliseconds, and
 * the notice type goes through OpenStateConverter. Each entity the DAO attaches is given the
 * DaoSession this DAO was built with. Reads go only through the Group constructor, and the key is
 * the SQLite _id, copied into the entity after an insert.
 */
package com.dravenix.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravenix.im.ImConstants;
import com.dravenix.im.converters.OpenStateConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMGROUP".
 */
public class IMGroupDao extends AbstractDao<Group, Long> {

    public static final String TABLENAME = "IMGROUP";

    /**
     * Converts the PushPolicy returned by getNoticeType into the NOTICE_TYPE integer, and back
     * when reading.
     */
    private final OpenStateConverter noticeTypeConverter = new OpenStateConverter();

    /**
     * Properties of entity Group. Their ordinals are the column positions.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property AvatarUrl = new Property(2, String.class, "avatarUrl", false, "AVATAR_URL");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property OwnerId = new Property(4, Long.class, "ownerId", false, "OWNER_ID");
        /**
         * Stored in an INTEGER column as milliseconds since the epoch.
         */
        public final static Property CreateAt = new Property(5, java.util.Date.class, "createAt", false, "CREATE_AT");
        public final static Property MemberCount = new Property(6, Integer.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property NoticeType = new Property(7, Integer.class, "noticeType", false, "NOTICE_TYPE");
    }

    /**
     * The session handed to every entity in attachEntity.
     */
    private DaoSession daoSession;

    public IMGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are listed in Properties order. A new field must be added at the same position
        // here, in Properties, in both bindValues overloads and in readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"IMGROUP\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"NAME\" TEXT," +
                "\"AVATAR_URL\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"OWNER_ID\" INTEGER," +
                "\"CREATE_AT\" INTEGER," +
                "\"MEMBER_COUNT\" INTEGER," +
                "\"NOTICE_TYPE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMGROUP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Statements are reused, so clearing first makes each null field below a NULL in the row
        // instead of the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(5, ownerId);
        }
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            // Date keeps only milliseconds, so getTime here and new Date on read give back an
            // equal Date.
            stmt.bindLong(6, createAt.getTime());
        }
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(7, memberCount);
        }
        ImConstants.PushPolicy noticeType = entity.getNoticeType();
        if (noticeType != null) {
            stmt.bindLong(8, noticeTypeConverter.toInt(noticeType));
        }
    }

    /**
     * Makes the same bindings as the DatabaseStatement overload, and the two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        String avatarUrl = entity.getAvatarUrl();
        if (avatarUrl != null) {
            stmt.bindString(3, avatarUrl);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
        Long ownerId = entity.getOwnerId();
        if (ownerId != null) {
            stmt.bindLong(5, ownerId);
        }
        java.util.Date createAt = entity.getCreateAt();
        if (createAt != null) {
            stmt.bindLong(6, createAt.getTime());
        }
        Integer memberCount = entity.getMemberCount();
        if (memberCount != null) {
            stmt.bindLong(7, memberCount);
        }
        ImConstants.PushPolicy noticeType = entity.getNoticeType();
        if (noticeType != null) {
            stmt.bindLong(8, noticeTypeConverter.toInt(noticeType));
        }
    }

    @Override
    protected final void attachEntity(Group entity) {
        // Runs for each entity greenDAO attaches to this DAO. After the base handling, the entity
        // receives the shared session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at the offset yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 7. CREATE_AT becomes a Date and NOTICE_TYPE a
        // PushPolicy, and any NULL column becomes null.
        return new Group( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), //
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), //
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), //
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), //
                cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), //
                cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), //
                cursor.isNull(offset + 7) ? null : noticeTypeConverter.fromInt(cursor.getInt(offset + 7)));
    }

    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        // Reading into an existing Group is not supported and throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("entities are read through the constructor");
    }

    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // The _id column is the SQLite row id, so the row id returned by the insert becomes both
        // the entity id and the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Group entity) {
        // Returns null for a null entity. hasKey below needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Group entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables greenDAO updates for groups.
        return true;
    }
}
