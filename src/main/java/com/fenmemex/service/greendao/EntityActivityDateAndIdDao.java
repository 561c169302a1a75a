package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityActivityDateAndId;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_ACTIVITY_DATE_AND_ID".
*/
public class EntityActivityDateAndIdDao extends AbstractDao<EntityActivityDateAndId, Long> {

    public static final String TABLENAME = "ENTITY_ACTIVITY_DATE_AND_ID";

    /**
     * Properties of entity EntityActivityDateAndId.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property identity = new Property(1, int.class, "identity", false, "IDENTITY");
        public final static Property dateStr = new Property(2, String.class, "dateStr", false, "DATE_STR");
        public final static Property activityId = new Property(3, int.class, "activityId", false, "ACTIVITY_ID");
        public final static Property userId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property showCount = new Property(5, int.class, "showCount", false, "SHOW_COUNT");
    }


    public EntityActivityDateAndIdDao(DaoConfig config) {
        super(config);
    }
    
    public EntityActivityDateAndIdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_ACTIVITY_DATE_AND_ID\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"IDENTITY\" INTEGER NOT NULL," + // 1: identity
                "\"DATE_STR\" TEXT," + // 2: dateStr
                "\"ACTIVITY_ID\" INTEGER NOT NULL," + // 3: activityId
                "\"USER_ID\" INTEGER NOT NULL," + // 4: userId
                "\"SHOW_COUNT\" INTEGER NOT NULL );"); // 5: showCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_ACTIVITY_DATE_AND_ID\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityActivityDateAndId entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getIdentity());
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(3, dateStr);
        }
        stmt.bindLong(4, entity.getActivityId());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getShowCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityActivityDateAndId entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getIdentity());
 
        String dateStr = entity.getDateStr();
        if (dateStr != null) {
            stmt.bindString(3, dateStr);
        }
        stmt.bindLong(4, entity.getActivityId());
        stmt.bindLong(5, entity.getUserId());
        stmt.bindLong(6, entity.getShowCount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityActivityDateAndId readEntity(Cursor cursor, int offset) {
        EntityActivityDateAndId entity = new EntityActivityDateAndId( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getInt(offset + 1), // identity
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // dateStr
            cursor.getInt(offset + 3), // activityId
            cursor.getLong(offset + 4), // userId
            cursor.getInt(offset + 5) // showCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityActivityDateAndId entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIdentity(cursor.getInt(offset + 1));
        entity.setDateStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityId(cursor.getInt(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        entity.setShowCount(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityActivityDateAndId entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityActivityDateAndId entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityActivityDateAndId entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
