/*
 * Maps IMUser entities to the IMUSER table: it creates the table, binds entity fields to
 * statements, and rebuilds users from cursor rows. The user id is the primary key and is not
 * generated by the table. It must be set before a user is written, and it is bound and read
 * without null checks. Relation, push policy and account type are stored as integers through
 * converters.
 */
package com.dravenix.im.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.dravenix.im.ImConstants;
import com.dravenix.im.converters.OpenStateConverter;
import com.dravenix.im.converters.ShieldStateConverter;
import com.dravenix.im.converters.UserRelationConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * <p/>
 * DAO for table "IMUSER".
 */
public class IMUserDao extends AbstractDao<IMUser, Long> {

    public static final String TABLENAME = "IMUSER";

    /**
     * Each converter turns one enum column to and from its stored integer; toInt in bindValues and
     * fromInt in readEntity must agree.
     */
    private final UserRelationConverter relationShipConverter = new UserRelationConverter();
    private final OpenStateConverter msgNoticeTypeConverter = new OpenStateConverter();
    private final ShieldStateConverter userCertTypeConverter = new ShieldStateConverter();

    /**
     * Properties of entity IMUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property, stored in the _id column at position 0.
         */
        public final static Property id = new Property(0, Long.class, "uid", true, "_id");
        public final static Property avatarUrlPic = new Property(1, String.class, "avatar_url_pic", false, "AVATAR_URL_PIC");
        public final static Property nickname = new Property(2, String.class, "nickname", false, "NICKNAME");
        public final static Property relationShip = new Property(3, Integer.class, "relation_ship", false, "RELATION_SHIP");
        public final static Property msgNoticeType = new Property(4, Integer.class, "msg_notice_type", false, "MSG_NOTICE_TYPE");
        public final static Property userCertType = new Property(5, Integer.class, "user_cert_type", false, "USER_CERT_TYPE");
    }


    public IMUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT: the id bound from the entity is stored as
        // given and becomes the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"IMUSER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: uid
                "\"AVATAR_URL_PIC\" TEXT," + // 1: avatar_url_pic
                "\"NICKNAME\" TEXT," + // 2: nickname
                "\"RELATION_SHIP\" INTEGER," + // 3: relation_ship
                "\"MSG_NOTICE_TYPE\" INTEGER," + // 4: msg_notice_type
                "\"USER_CERT_TYPE\" INTEGER);"); // 5: user_cert_type
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMUser entity) {
        // Resets every slot to NULL so that a null field cannot keep a value from the previously
        // bound user.
        stmt.clearBindings();

        // Bound with no null check, so a user must have an id before it is written; hasKey shows
        // that getId can return null.
        stmt.bindLong(1, entity.getId());

        String avatarUrlPic = entity.getAvatarUrl();
        if (avatarUrlPic != null) {
            stmt.bindString(2, avatarUrlPic);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        ImConstants.RelationStatus relationShip = entity.getRelation();
        if (relationShip != null) {
            // Stored as the relation converter's integer and read back with its fromInt.
            stmt.bindLong(4, relationShipConverter.toInt(relationShip));
        }

        ImConstants.PushPolicy msgNoticeType = entity.getPushPolicy();
        if (msgNoticeType != null) {
            // The push policy is stored in the MSG_NOTICE_TYPE column through
            // msgNoticeTypeConverter.
            stmt.bindLong(5, msgNoticeTypeConverter.toInt(msgNoticeType));
        }

        ImConstants.AccountType userCertType = entity.getAccountType();
        if (userCertType != null) {
            // The account type is stored in the USER_CERT_TYPE column through
            // userCertTypeConverter.
            stmt.bindLong(6, userCertTypeConverter.toInt(userCertType));
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; any column change must be made in both
     * overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMUser entity) {
        stmt.clearBindings();

        stmt.bindLong(1, entity.getId());

        String avatarUrlPic = entity.getAvatarUrl();
        if (avatarUrlPic != null) {
            stmt.bindString(2, avatarUrlPic);
        }

        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(3, nickname);
        }

        ImConstants.RelationStatus relationShip = entity.getRelation();
        if (relationShip != null) {
            stmt.bindLong(4, relationShipConverter.toInt(relationShip));
        }

        ImConstants.PushPolicy msgNoticeType = entity.getPushPolicy();
        if (msgNoticeType != null) {
            stmt.bindLong(5, msgNoticeTypeConverter.toInt(msgNoticeType));
        }

        ImConstants.AccountType userCertType = entity.getAccountType();
        if (userCertType != null) {
            stmt.bindLong(6, userCertTypeConverter.toInt(userCertType));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, because _id is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public IMUser readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; the id is read directly and the other columns become
        // null when NULL in the row.
        IMUser entity = new IMUser( //
            cursor.getLong(offset + 0), // uid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // avatar_url_pic
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickname
            cursor.isNull(offset + 3) ? null : relationShipConverter.fromInt(cursor.getInt(offset + 3)), // relation_ship
            cursor.isNull(offset + 4) ? null : msgNoticeTypeConverter.fromInt(cursor.getInt(offset + 4)), // msg_notice_type
            cursor.isNull(offset + 5) ? null : userCertTypeConverter.fromInt(cursor.getInt(offset + 5)) // user_cert_type
        );
        return entity;
    }

    @Override
    protected final Long updateKeyAfterInsert(IMUser entity, long rowId) {
        // Because _id is the row id, the returned rowId equals the id that was bound; for example,
        // binding 1001 gives rowId 1001, and setId writes back the same value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IMUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public void readEntity(Cursor cursor, IMUser entity, int offset) {
        // Reading into an existing user is not supported; any caller that asks for it gets this
        // exception.
        throw new UnsupportedOperationException("entities are read through the constructor");
    }

    @Override
    public boolean hasKey(IMUser entity) {
        // A null id means the user cannot be bound yet; greenDAO's save uses this to choose
        // between update and insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO these entities are mutable, so it may set their keys after
        // insert.
        return true;
    }

}
