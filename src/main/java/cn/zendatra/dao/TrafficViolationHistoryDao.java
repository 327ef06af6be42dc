/*
 * A greenDAO DAO that stores TrafficViolationHistory entities in one SQLite table. The table has
 * an auto-increment id and four nullable text columns. The column order is fixed by the Properties
 * ordinals and is shared by three places: the CREATE TABLE statement, the 1-based bind indices in
 * bindValues, and the 0-based cursor offsets in both readEntity methods. A change to one of them
 * must be made in all of them. The static createTable and dropTable run during schema setup. After
 * an insert, updateKeyAfterInsert copies the SQLite row id back into the entity.
 */
package cn.zendatra.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import cn.zendatra.bean.TrafficViolationHistory;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TRAFFIC_VIOLATION_HISTORY".
 */
public class TrafficViolationHistoryDao extends AbstractDao<TrafficViolationHistory, Long> {

    /**
     * Must match the quoted table name written into the createTable and dropTable SQL, or queries
     * built from it will miss the table.
     */
    public static final String TABLENAME = "TRAFFIC_VIOLATION_HISTORY";

    /**
     * Properties of entity TrafficViolationHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: readEntity reads it at offset plus this value,
         * and bindValues binds it at this value plus one. Id is the primary key and maps to the
         * "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Prefix = new Property(1, String.class, "prefix", false, "PREFIX");
        public final static Property CarNo = new Property(2, String.class, "carNo", false, "CAR_NO");
        public final static Property EngineNo = new Property(3, String.class, "engineNo", false, "ENGINE_NO");
        public final static Property FrameNo = new Property(4, String.class, "frameNo", false, "FRAME_NO");
    }

    public TrafficViolationHistoryDao(DaoConfig config) {
        super(config);
    }

    public TrafficViolationHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, a second call does nothing instead of failing because the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must follow the Properties ordinals 0 to 4.
        db.execSQL("CREATE TABLE " + constraint + "\"TRAFFIC_VIOLATION_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"PREFIX\" TEXT," + // 1: prefix
                "\"CAR_NO\" TEXT," + // 2: carNo
                "\"ENGINE_NO\" TEXT," + // 3: engineNo
                "\"FRAME_NO\" TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRAFFIC_VIOLATION_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TrafficViolationHistory entity) {
        // Clearing first means a field that is null now is sent as NULL. Otherwise a value bound
        // on an earlier use of the statement could stay in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, which inserts NULL into the INTEGER PRIMARY KEY column so
        // SQLite assigns the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String prefix = entity.getPrefix();
        if (prefix != null) {
            stmt.bindString(2, prefix);
        }

        String carNo = entity.getCarNo();
        if (carNo != null) {
            stmt.bindString(3, carNo);
        }

        String engineNo = entity.getEngineNo();
        if (engineNo != null) {
            stmt.bindString(4, engineNo);
        }

        String frameNo = entity.getFrameNo();
        if (frameNo != null) {
            stmt.bindString(5, frameNo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; the id is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TrafficViolationHistory readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null, because getLong and getString alone would
        // not. For example, getLong returns 0 for a NULL column.
        TrafficViolationHistory entity = new TrafficViolationHistory( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // prefix
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // carNo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // engineNo
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // frameNo
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TrafficViolationHistory entity, int offset) {
        // Fills an existing instance in place, using the same offsets as the constructor-based
        // readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPrefix(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCarNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEngineNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFrameNo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(TrafficViolationHistory entity, long rowId) {
        // In a table with an INTEGER PRIMARY KEY, the insert row id is the _id value. An entity
        // inserted with a null id that gets row 7 therefore ends up with id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TrafficViolationHistory entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets the framework write loaded rows back into existing entity objects.
        return true;
    }

}
