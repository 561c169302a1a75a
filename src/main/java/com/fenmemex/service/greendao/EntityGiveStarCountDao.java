/*
 * Maps EntityGiveStarCount objects to the ENTITY_GIVE_STAR_COUNT table via greenDAO's AbstractDao,
 * keyed by a nullable Long row id. The column order is shared by Properties, createTable, the bind
 * indices (ordinal + 1) and the cursor reads (offset + ordinal), so adding or moving a column
 * means changing all of them together. Inserts and updates go through bindValues, and
 * updateKeyAfterInsert writes a newly assigned row id back to the entity. readEntity turns query
 * rows into entities.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityGiveStarCount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EntityGiveStarCountDao extends AbstractDao<EntityGiveStarCount, Long> {

    public static final String TABLENAME = "ENTITY_GIVE_STAR_COUNT";

    /**
     * Properties of entity EntityGiveStarCount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        /**
         * Both count properties are primitive ints, so they map to NOT NULL columns and are read
         * back with getInt, never as null.
         */
        public final static Property ShareSuccessCount = new Property(1, int.class, "shareSuccessCount", false, "SHARE_SUCCESS_COUNT");
        public final static Property ReadInformationCount = new Property(2, int.class, "readInformationCount", false, "READ_INFORMATION_COUNT");
        /**
         * The only nullable value column besides the id: it is bound only when non-null and read
         * with an isNull check.
         */
        public final static Property LastDate = new Property(3, String.class, "lastDate", false, "LAST_DATE");
        /**
         * Both flags are stored as INTEGER 1 or 0.
         */
        public final static Property CreateBusinessOrder = new Property(4, boolean.class, "createBusinessOrder", false, "CREATE_BUSINESS_ORDER");
        public final static Property SearchSiAf = new Property(5, boolean.class, "searchSiAf", false, "SEARCH_SI_AF");
    }


    public EntityGiveStarCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY is the SQLite row id, assigned automatically when an insert
        // leaves it NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_GIVE_STAR_COUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"SHARE_SUCCESS_COUNT\" INTEGER NOT NULL ," + // 1: shareSuccessCount
                "\"READ_INFORMATION_COUNT\" INTEGER NOT NULL ," + // 2: readInformationCount
                "\"LAST_DATE\" TEXT," + // 3: lastDate
                "\"CREATE_BUSINESS_ORDER\" INTEGER NOT NULL ," + // 4: createBusinessOrder
                "\"SEARCH_SI_AF\" INTEGER NOT NULL );"); // 5: searchSiAf
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_GIVE_STAR_COUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityGiveStarCount entity) {
        // The statement is reused, and a null lastDate leaves parameter 4 unbound. Clearing first
        // makes that mean NULL rather than the previous entity's date.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getShareSuccessCount());
        stmt.bindLong(3, entity.getReadInformationCount());
 
        String lastDate = entity.getLastDate();
        if (lastDate != null) {
            stmt.bindString(4, lastDate);
        }
        // true is written as 1 and false as 0. Reading uses a non-zero test, so the round trip
        // keeps the value.
        stmt.bindLong(5, entity.getCreateBusinessOrder() ? 1L: 0L);
        stmt.bindLong(6, entity.getSearchSiAf() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityGiveStarCount entity) {
        // Mirrors the DatabaseStatement version for the platform SQLiteStatement; keep both in
        // step.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getShareSuccessCount());
        stmt.bindLong(3, entity.getReadInformationCount());
 
        String lastDate = entity.getLastDate();
        if (lastDate != null) {
            stmt.bindString(4, lastDate);
        }
        stmt.bindLong(5, entity.getCreateBusinessOrder() ? 1L: 0L);
        stmt.bindLong(6, entity.getSearchSiAf() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityGiveStarCount readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 5. With offset 0, the id is column 0 and
        // searchSiAf is column 5.
        EntityGiveStarCount entity = new EntityGiveStarCount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getInt(offset + 1), // shareSuccessCount
            cursor.getInt(offset + 2), // readInformationCount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lastDate
            cursor.getShort(offset + 4) != 0, // createBusinessOrder
            cursor.getShort(offset + 5) != 0 // searchSiAf
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place from the same positions as the constructor form.
     */
    @Override
    public void readEntity(Cursor cursor, EntityGiveStarCount entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setShareSuccessCount(cursor.getInt(offset + 1));
        entity.setReadInformationCount(cursor.getInt(offset + 2));
        entity.setLastDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateBusinessOrder(cursor.getShort(offset + 4) != 0);
        entity.setSearchSiAf(cursor.getShort(offset + 5) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityGiveStarCount entity, long rowId) {
        // Copies the row id SQLite assigned into the entity, so it has a key after its first
        // insert.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityGiveStarCount entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityGiveStarCount entity) {
        // Dereferences entity with no null check, so it must not be null. A null id means the row
        // has not been inserted.
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
