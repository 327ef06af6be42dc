/*
 * Maps AdClickHistory objects to the AD_CLICK_HISTORY table. It defines the twelve columns,
 * creates and drops the table, binds an entity's fields into a statement, and reads a cursor row
 * back into a new or existing entity. Column position is the shared contract. The Properties
 * ordinals, the CREATE TABLE order, the 1-based bind indexes and the 0-based cursor offsets all
 * describe one order, so adding or moving a field means changing all four together. Null fields
 * stay NULL and come back as null; Booleans are stored as 1 or 0.
 */
package cn.zendatra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.zendatra.bean.AdClickHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AD_CLICK_HISTORY".
 */
public class AdClickHistoryDao extends AbstractDao<AdClickHistory, Long> {

    public static final String TABLENAME = "AD_CLICK_HISTORY";

    /**
     * Properties of entity AdClickHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true argument marks this property as the primary key; its column is named _id while
         * the field is id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property AdId = new Property(2, String.class, "adId", false, "AD_ID");
        public final static Property AdName = new Property(3, String.class, "adName", false, "AD_NAME");
        public final static Property AdLink = new Property(4, String.class, "adLink", false, "AD_LINK");
        public final static Property AdCode = new Property(5, String.class, "adCode", false, "AD_CODE");
        public final static Property AdAppImg = new Property(6, String.class, "adAppImg", false, "AD_APP_IMG");
        public final static Property Time = new Property(7, Long.class, "time", false, "TIME");
        public final static Property STime = new Property(8, Long.class, "sTime", false, "S_TIME");
        public final static Property ETime = new Property(9, Long.class, "eTime", false, "E_TIME");
        /**
         * Boolean properties live in INTEGER columns, written as 1 or 0 by bindValues.
         */
        public final static Property IsClick = new Property(10, Boolean.class, "isClick", false, "IS_CLICK");
        public final static Property Enabled = new Property(11, Boolean.class, "enabled", false, "ENABLED");
    }

    public AdClickHistoryDao(DaoConfig config) {
        super(config);
    }

    public AdClickHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second create becomes a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"AD_CLICK_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"AD_ID\" TEXT," + // 2: adId
                "\"AD_NAME\" TEXT," + // 3: adName
                "\"AD_LINK\" TEXT," + // 4: adLink
                "\"AD_CODE\" TEXT," + // 5: adCode
                "\"AD_APP_IMG\" TEXT," + // 6: adAppImg
                "\"TIME\" INTEGER," + // 7: time
                "\"S_TIME\" INTEGER," + // 8: sTime
                "\"E_TIME\" INTEGER," + // 9: eTime
                "\"IS_CLICK\" INTEGER," + // 10: isClick
                "\"ENABLED\" INTEGER);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail; DevOpenHelper
        // relies on this.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_CLICK_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AdClickHistory entity) {
        // Statements are reused between entities. Clearing first makes every parameter skipped
        // below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the Properties ordinal: id is ordinal 0 and
            // index 1. A null id leaves the parameter NULL, which lets SQLite assign the next row
            // id on insert.
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String adId = entity.getAdId();
        if (adId != null) {
            stmt.bindString(3, adId);
        }

        String adName = entity.getAdName();
        if (adName != null) {
            stmt.bindString(4, adName);
        }

        String adLink = entity.getAdLink();
        if (adLink != null) {
            stmt.bindString(5, adLink);
        }

        String adCode = entity.getAdCode();
        if (adCode != null) {
            stmt.bindString(6, adCode);
        }

        String adAppImg = entity.getAdAppImg();
        if (adAppImg != null) {
            stmt.bindString(7, adAppImg);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(8, time);
        }

        Long sTime = entity.getSTime();
        if (sTime != null) {
            stmt.bindLong(9, sTime);
        }

        Long eTime = entity.getETime();
        if (eTime != null) {
            stmt.bindLong(10, eTime);
        }

        Boolean isClick = entity.getIsClick();
        if (isClick != null) {
            // true is written as 1 and false as 0; readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(11, isClick ? 1L : 0L);
        }

        Boolean enabled = entity.getEnabled();
        if (enabled != null) {
            stmt.bindLong(12, enabled ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column, so it sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AdClickHistory readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, and each column is read
        // at offset plus its ordinal. With offset 3, adCode (ordinal 5) comes from column 8. Each
        // value is null when the column is NULL.
        AdClickHistory entity = new AdClickHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // adName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // adLink
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // adCode
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // adAppImg
                cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // time
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // sTime
                cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // eTime
                cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isClick
                cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0 // enabled
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AdClickHistory entity, int offset) {
        // Same column-to-field mapping as the constructor form above, but written into an existing
        // instance instead of a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAdName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAdLink(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAdCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAdAppImg(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTime(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setSTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setETime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        // getShort and != 0 turn the stored 1 or 0 back into a Boolean; NULL stays null.
        entity.setIsClick(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setEnabled(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected Long updateKeyAfterInsert(AdClickHistory entity, long rowId) {
        // Copies the generated row id into the entity, so a record built with a null id can be
        // updated or deleted by key afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AdClickHistory entity) {
        // A null entity yields a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returns true because every field can be set again, which the in-place readEntity does.
        return true;
    }

}
