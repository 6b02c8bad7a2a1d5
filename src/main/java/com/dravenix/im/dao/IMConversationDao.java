/*
 * Maps Conversation entities to rows of the IMCONVERSATION table for greenDAO. Properties fixes
 * each field's column position. Both bindValues overloads write a field at that position plus one,
 * and readEntity reads it back at the cursor offset plus the position, so all three must keep the
 * same order. Chat type and conversation type pass through converters to integers, and the other
 * columns are stored as plain integers. Rows come back only through the entity constructor, and
 * the key is the SQLite _id, which is written into the entity after an insert.
 */
package com.dravenix.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravenix.im.ImConstants;
import com.dravenix.im.converters.ChatLevelConverter;
import com.dravenix.im.converters.ChatTypeConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "IMCONVERSATION".
 */
public class IMConversationDao extends AbstractDao<Conversation, Long> {

    public static final String TABLENAME = "IMCONVERSATION";

    /**
     * Turns the entity's ChatType into the integer stored in CHAT_TYPE, and turns it back when
     * reading.
     */
    private final ChatTypeConverter chatTypeConverter = new ChatTypeConverter();
    /**
     * Converts the UserType returned by getType into the CONVERSATION_TYPE integer, and back when
     * reading.
     */
    private final ChatLevelConverter conversationTypeConverter = new ChatLevelConverter();

    /**
     * Properties of entity Conversation. Their ordinals are the column positions.
     */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag. An entity whose id is null leaves _id unbound,
         * and SQLite assigns a value on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LastMsgId = new Property(1, Long.class, "lastMsgId", false, "LAST_MSG_ID");
        public final static Property LastMessageDbId = new Property(2, Long.class, "lastMessageDbId", false, "LAST_MESSAGE_DB_ID");
        public final static Property ToId = new Property(3, Long.class, "toId", false, "TO_ID");
        public final static Property ChatType = new Property(4, Integer.class, "chatType", false, "CHAT_TYPE");
        public final static Property UnreadNum = new Property(5, Integer.class, "unreadNum", false, "UNREAD_NUM");
        public final static Property ConversationType = new Property(6, Integer.class, "conversationType", false, "CONVERSATION_TYPE");
    }

    public IMConversationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS "IMCONVERSATION"
        // (...), so running it against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"IMCONVERSATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"LAST_MSG_ID\" INTEGER," +
                "\"LAST_MESSAGE_DB_ID\" INTEGER," +
                "\"TO_ID\" INTEGER," +
                "\"CHAT_TYPE\" INTEGER," +
                "\"UNREAD_NUM\" INTEGER," +
                "\"CONVERSATION_TYPE\" INTEGER);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMCONVERSATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Conversation entity) {
        // Statements are reused, so clearing first matters: any field left null below stays
        // unbound and is written as NULL, not as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindLong(2, lastMsgId);
        }
        Long lastMessageDbId = entity.getLastMessageDbId();
        if (lastMessageDbId != null) {
            stmt.bindLong(3, lastMessageDbId);
        }
        // The entity's target id is stored in TO_ID, at bind index 4 for Properties ordinal 3.
        Long toId = entity.getTargetId();
        if (toId != null) {
            stmt.bindLong(4, toId);
        }
        ImConstants.ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(5, chatTypeConverter.toInt(chatType));
        }
        Integer unreadNum = entity.getUnreadCount();
        if (unreadNum != null) {
            stmt.bindLong(6, unreadNum);
        }
        ImConstants.UserType conversationType = entity.getType();
        if (conversationType != null) {
            stmt.bindLong(7, conversationTypeConverter.toInt(conversationType));
        }
    }

    /**
     * Makes the same bindings for the platform SQLiteStatement. Any change to the
     * DatabaseStatement overload must be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Conversation entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long lastMsgId = entity.getLastMsgId();
        if (lastMsgId != null) {
            stmt.bindLong(2, lastMsgId);
        }
        Long lastMessageDbId = entity.getLastMessageDbId();
        if (lastMessageDbId != null) {
            stmt.bindLong(3, lastMessageDbId);
        }
        Long toId = entity.getTargetId();
        if (toId != null) {
            stmt.bindLong(4, toId);
        }
        ImConstants.ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(5, chatTypeConverter.toInt(chatType));
        }
        Integer unreadNum = entity.getUnreadCount();
        if (unreadNum != null) {
            stmt.bindLong(6, unreadNum);
        }
        ImConstants.UserType conversationType = entity.getType();
        if (conversationType != null) {
            stmt.bindLong(7, conversationTypeConverter.toInt(conversationType));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor, so the key is the first
        // of them. A NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Conversation readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order 0 to 6. Chat type and conversation type
        // are converted back from their stored integers, and every NULL column becomes null.
        return new Conversation( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), //
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), //
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), //
                cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), //
                cursor.isNull(offset + 4) ? null : chatTypeConverter.fromInt(cursor.getInt(offset + 4)), //
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), //
                cursor.isNull(offset + 6) ? null : conversationTypeConverter.fromInt(cursor.getInt(offset + 6)));
    }

    @Override
    public void readEntity(Cursor cursor, Conversation entity, int offset) {
        // Refilling an existing instance from a cursor throws UnsupportedOperationException, so
        // every read must build a new object.
        throw new UnsupportedOperationException("entities are read through the constructor");
    }

    @Override
    protected final Long updateKeyAfterInsert(Conversation entity, long rowId) {
        // The _id column holds the SQLite row id, so the row id returned by the insert becomes
        // both the entity's id and its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Conversation entity) {
        // A null entity yields a null key. hasKey below expects a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Conversation entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update on these entities.
        return true;
    }
}
