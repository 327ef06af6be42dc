/*
 * Maps FacilitatorSearchHistory objects to the FACILITATOR_SEARCH_HISTORY table: an auto-increment
 * _id key plus keyword, time and user id columns. The base DAO class calls bindValues to write an
 * entity into a prepared statement and readEntity to turn a cursor row back into one. So the
 * Properties ordinals, the createTable column order, the bind indexes (ordinal + 1) and the cursor
 * offsets (offset + ordinal) must stay in step. Null fields are stored as NULL and read back as
 * null.
 */
package cn.zendatra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.zendatra.bean.FacilitatorSearchHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FACILITATOR_SEARCH_HISTORY".
 */
public class FacilitatorSearchHistoryDao extends AbstractDao<FacilitatorSearchHistory, Long> {

    public static final String TABLENAME = "FACILITATOR_SEARCH_HISTORY";

    /**
     * Properties of entity FacilitatorSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; its column is named _id while the field is id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Keyword = new Property(1, String.class, "keyword", false, "KEYWORD");
        /**
         * An INTEGER column with no default, so an unset time reads back as null.
         */
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
    }

    public FacilitatorSearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public FacilitatorSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No unique constraint covers keyword or user, so the same keyword can be stored in
        // several rows; the table itself does not deduplicate.
        db.execSQL("CREATE TABLE " + constraint + "\"FACILITATOR_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"KEYWORD\" TEXT," + // 1: keyword
                "\"TIME\" INTEGER," + // 2: time
                "\"USER_ID\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACILITATOR_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FacilitatorSearchHistory entity) {
        // Statements are reused between entities. Clearing first makes any null field below bind
        // as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Index 1 for ordinal 0. Leaving a null id unbound lets SQLite pick the next row id on
            // insert.
            stmt.bindLong(1, id);
        }

        String keyword = entity.getKeyword();
        if (keyword != null) {
            stmt.bindString(2, keyword);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            // The last parameter is index 4, for ordinal 3.
            stmt.bindString(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FacilitatorSearchHistory readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so with offset 2 the keyword comes from column 3
        // and userId from column 5. Each is null when its column is NULL.
        FacilitatorSearchHistory entity = new FacilitatorSearchHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // keyword
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FacilitatorSearchHistory entity, int offset) {
        // Same mapping, written into an existing instance instead of a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKeyword(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUserId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected Long updateKeyAfterInsert(FacilitatorSearchHistory entity, long rowId) {
        // Copies the new row id into the entity so it can be updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FacilitatorSearchHistory entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true because all four fields can be set again, as the in-place readEntity does.
        return true;
    }

}
