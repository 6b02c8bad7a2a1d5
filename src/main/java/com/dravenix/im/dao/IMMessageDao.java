/*
 * Maps IMMessage entities to the IMMESSAGE table for greenDAO. It creates and drops the table,
 * binds an entity's fields to insert and update statements, and rebuilds entities from cursor
 * rows. Send status, chat type and message type are stored as integers through converters, and
 * dates as epoch milliseconds. Every column except MSG_ID may be null, and null fields stay
 * unbound so they are written as NULL. The local auto-increment row id is the key and is copied
 * back into the entity after insert.
 */
package com.dravenix.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravenix.im.ImConstants;
import com.dravenix.im.converters.ChatTypeConverter;
import com.dravenix.im.converters.MessageTypeConverter;
import com.dravenix.im.converters.SendStatusConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Date;

/**
 * <p/>
 * DAO for table "IMMESSAGE".
 */
public class IMMessageDao extends AbstractDao<IMMessage, Long> {

    public static final String TABLENAME = "IMMESSAGE";

    /**
     * One converter per enum column; toInt in bindValues and fromInt in readEntity must map the
     * same values both ways.
     */
    private final SendStatusConverter statusConverter = new SendStatusConverter();
    private final ChatTypeConverter chatTypeConverter = new ChatTypeConverter();
    private final MessageTypeConverter messageTypeConverter = new MessageTypeConverter();

    /**
     * Properties of entity IMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in the cursor row that readEntity
         * reads; only _id is flagged as the primary key.
         */
        public final static Property id = new Property(0, Long.class, "index", true, "_id");
        public final static Property msgId = new Property(1, Long.class, "msg_id", false, "MSG_ID");
        public final static Property localSendCounter = new Property(2, Long.class, "local_send_counter", false, "LOCAL_SEND_COUNTER");
        public final static Property status = new Property(3, Integer.class, "status", false, "STATUS");
        public final static Property senderId = new Property(4, Long.class, "sender_id", false, "SENDER_ID");
        public final static Property receiverId = new Property(5, Long.class, "receiver_id", false, "RECEIVER_ID");
        public final static Property body = new Property(6, String.class, "body", false, "BODY");
        public final static Property createAt = new Property(7, Date.class, "create_at", false, "CREATE_AT");
        public final static Property chatType = new Property(8, Integer.class, "chat_type", false, "CHAT_TYPE");
        public final static Property msgType = new Property(9, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property read = new Property(10, Integer.class, "read", false, "READ");
        public final static Property conversationId = new Property(11, Long.class, "conversation_id", false, "CONVERSATION_ID");
        public final static Property seamless = new Property(12, Integer.class, "seamless", false, "SEAMLESS");
        public final static Property sign = new Property(13, String.class, "sign", false, "SIGN");
    }

    private DaoSession daoSession;


    public IMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // Lets the same method serve both a fresh database and one whose table may already exist.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse an id of a deleted row. MSG_ID is NOT NULL, which
        // matches the unconditional bind and the unchecked read of the remote id.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: index
                "\"MSG_ID\" INTEGER NOT NULL ," + // 1: msg_id
                "\"LOCAL_SEND_COUNTER\" INTEGER," + // 2: local_send_counter
                "\"STATUS\" INTEGER," + // 3: status
                "\"SENDER_ID\" INTEGER," + // 4: sender_id
                "\"RECEIVER_ID\" INTEGER," + // 5: receiver_id
                "\"BODY\" TEXT," + // 6: body
                "\"CREATE_AT\" INTEGER," + // 7: create_at
                "\"CHAT_TYPE\" INTEGER," + // 8: chat_type
                "\"MSG_TYPE\" INTEGER," + // 9: msg_type
                "\"READ\" INTEGER," + // 10: read
                "\"CONVERSATION_ID\" INTEGER," + // 11: conversation_id
                "\"SEAMLESS\" INTEGER," + // 12: seamless
                "\"SIGN\" TEXT);"); // 13: sign
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMessage entity) {
        // Statements are reused across entities, and clearing resets every slot to NULL, so a
        // field that is null now cannot keep the previous entity's value. Bind index n matches
        // cursor offset n-1 in readEntity.
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            // When the id is null, slot 1 stays NULL and SQLite assigns the next row id on insert.
            stmt.bindLong(1, messageId);
        }
        // Bound with no null check, so a message must carry a remote id before it is saved.
        stmt.bindLong(2, entity.getRemoteId());

        Long localSendCounter = entity.getLocalSendCounter();
        if (localSendCounter != null) {
            stmt.bindLong(3, localSendCounter);
        }

        ImConstants.SendStatus status = entity.getStatus();
        if (status != null) {
            // Stored as the converter's integer; readEntity maps it back with fromInt.
            stmt.bindLong(4, statusConverter.toInt(status));
        }

        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(5, senderId);
        }

        Long receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindLong(6, receiverId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            // Stored as epoch milliseconds; readEntity rebuilds it with new Date(long).
            stmt.bindLong(8, sendTime.getTime());
        }

        ImConstants.ChatType chatType = entity.getChatType();
        if (chatType != null) {
            // The chat type is written as the chat type converter's integer.
            stmt.bindLong(9, chatTypeConverter.toInt(chatType));
        }

        ImConstants.MessageType messageType = entity.getContentType();
        if (messageType != null) {
            // The message type reaches the MSG_TYPE column through getContentType.
            stmt.bindLong(10, messageTypeConverter.toInt(messageType));
        }

        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(11, read);
        }

        Long conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindLong(12, conversationId);
        }

        Integer seamless = entity.getSeamless();
        if (seamless != null) {
            stmt.bindLong(13, seamless);
        }

        String sign = entity.getSign();
        if (sign != null) {
            // The last column; its index 14 must stay last to match the 14 columns in createTable.
            stmt.bindString(14, sign);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMessage entity) {
        stmt.clearBindings();

        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        stmt.bindLong(2, entity.getRemoteId());

        Long localSendCounter = entity.getLocalSendCounter();
        if (localSendCounter != null) {
            stmt.bindLong(3, localSendCounter);
        }

        ImConstants.SendStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, statusConverter.toInt(status));
        }

        Long senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindLong(5, senderId);
        }

        Long receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindLong(6, receiverId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }

        Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(8, sendTime.getTime());
        }

        ImConstants.ChatType chatType = entity.getChatType();
        if (chatType != null) {
            stmt.bindLong(9, chatTypeConverter.toInt(chatType));
        }

        ImConstants.MessageType messageType = entity.getContentType();
        if (messageType != null) {
            stmt.bindLong(10, messageTypeConverter.toInt(messageType));
        }

        Integer read = entity.getRead();
        if (read != null) {
            stmt.bindLong(11, read);
        }

        Long conversationId = entity.getConversationId();
        if (conversationId != null) {
            stmt.bindLong(12, conversationId);
        }

        Integer seamless = entity.getSeamless();
        if (seamless != null) {
            stmt.bindLong(13, seamless);
        }

        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(14, sign);
        }
    }

    @Override
    protected final void attachEntity(IMMessage entity) {
        // The base class registers the entity first; only then is the session handed to the
        // entity.
        super.attachEntity(entity);
        entity.attachDao(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the row's _id is NULL rather than reading it as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IMMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order exactly. offset is where this entity's columns begin
        // in the cursor, so a row whose columns start after other data is still read correctly.
        IMMessage entity = new IMMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // index
                cursor.getLong(offset + 1), // msg_id
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // local_send_counter
                cursor.isNull(offset + 3) ? null : statusConverter.fromInt(cursor.getInt(offset + 3)), // status
                cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // sender_id
                cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // receiver_id
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // body
                cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)), // create_at
                cursor.isNull(offset + 8) ? null : chatTypeConverter.fromInt(cursor.getInt(offset + 8)), // chat_type
                cursor.isNull(offset + 9) ? null : messageTypeConverter.fromInt(cursor.getInt(offset + 9)), // msg_type
                cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // read
                cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // conversation_id
                cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // seamless
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // sign
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(IMMessage entity, long rowId) {
        // Copies the new row id into the entity. For example, if the highest id ever used is 41,
        // the inserted message gets 42 both in the table and in the entity.
        entity.setMessageId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMMessage entity) {
        if (entity != null) {
            return entity.getMessageId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, IMMessage entity, int offset) {
        // Reading into an existing entity is not supported; any caller that asks for it gets this
        // exception.
        throw new UnsupportedOperationException("entities are read through the constructor");
    }

    @Override
    public boolean hasKey(IMMessage entity) {
        // A null id marks a message that has not been inserted; greenDAO's save chooses update
        // when this is true and insert otherwise.
        return entity.getMessageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO these entities are mutable, so it may set their keys after
        // insert.
        return true;
    }

}
