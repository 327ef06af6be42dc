/*
 * Maps MessageReadHistory objects to the MESSAGE_READ_HISTORY table: the _id key, seven text
 * columns and an INTEGER read flag. The base DAO class writes an entity through bindValues and
 * rebuilds one from a cursor row through either readEntity. So the nine positions in Properties,
 * createTable, the bind indexes (ordinal + 1) and the cursor offsets (offset + ordinal) must be
 * kept in the same order. Any null field is stored as NULL and read back as null; the read flag
 * goes in as 1 or 0.
 */
package cn.zendatra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.zendatra.bean.MessageReadHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_READ_HISTORY".
 */
public class MessageReadHistoryDao extends AbstractDao<MessageReadHistory, Long> {

    public static final String TABLENAME = "MESSAGE_READ_HISTORY";

    /**
     * Properties of entity MessageReadHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * An ordinary TEXT column with no unique constraint, so the same message id can appear in
         * more than one row.
         */
        public final static Property MessageId = new Property(1, String.class, "messageId", false, "MESSAGE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Message = new Property(3, String.class, "message", false, "MESSAGE");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property SenderId = new Property(5, String.class, "senderId", false, "SENDER_ID");
        public final static Property ReceiverId = new Property(6, String.class, "receiverId", false, "RECEIVER_ID");
        public final static Property UserId = new Property(7, String.class, "userId", false, "USER_ID");
        /**
         * A Boolean property kept in an INTEGER column.
         */
        public final static Property IsRead = new Property(8, Boolean.class, "isRead", false, "IS_READ");
    }

    public MessageReadHistoryDao(DaoConfig config) {
        super(config);
    }

    public MessageReadHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_READ is declared INTEGER because SQLite has no boolean column type. All other fields
        // except _id are TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_READ_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"MESSAGE_ID\" TEXT," + // 1: messageId
                "\"TITLE\" TEXT," + // 2: title
                "\"MESSAGE\" TEXT," + // 3: message
                "\"TYPE\" TEXT," + // 4: type
                "\"SENDER_ID\" TEXT," + // 5: senderId
                "\"RECEIVER_ID\" TEXT," + // 6: receiverId
                "\"USER_ID\" TEXT," + // 7: userId
                "\"IS_READ\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_READ_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, MessageReadHistory entity) {
        // Clears values bound for the previous entity, so each null field skipped below is written
        // as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes run one above the ordinal, from 1 for id to 9 for isRead.
            stmt.bindLong(1, id);
        }

        String messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(4, message);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String senderId = entity.getSenderId();
        if (senderId != null) {
            stmt.bindString(6, senderId);
        }

        String receiverId = entity.getReceiverId();
        if (receiverId != null) {
            stmt.bindString(7, receiverId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(8, userId);
        }

        Boolean isRead = entity.getIsRead();
        if (isRead != null) {
            // true becomes 1 and false 0; a null flag leaves the column NULL.
            stmt.bindLong(9, isRead ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of the entity's columns, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MessageReadHistory readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's column order. With offset 0 the read flag comes from
        // column 8, and any non-zero value there reads as true.
        MessageReadHistory entity = new MessageReadHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // messageId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // message
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // senderId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // receiverId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // userId
                cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // isRead
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageReadHistory entity, int offset) {
        // Same mapping as the constructor form, but it overwrites the fields of an existing
        // instance.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMessageId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSenderId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReceiverId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // NULL stays null; otherwise 0 gives false and anything else gives true.
        entity.setIsRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(MessageReadHistory entity, long rowId) {
        // Stores the generated row id in the entity, so a record inserted with a null id
        // afterwards carries its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageReadHistory entity) {
        if (entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true because every field has a setter, which the in-place readEntity uses.
        return true;
    }

}
