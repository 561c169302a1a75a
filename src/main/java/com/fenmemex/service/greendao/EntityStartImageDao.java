package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityStartImage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_START_IMAGE".
*/
public class EntityStartImageDao extends AbstractDao<EntityStartImage, Long> {

    public static final String TABLENAME = "ENTITY_START_IMAGE";

    /**
     * Properties of entity EntityStartImage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property overdueDate = new Property(1, String.class, "overdueDate", false, "OVERDUE_DATE");
        public final static Property startDate = new Property(2, String.class, "startDate", false, "START_DATE");
        public final static Property showTime = new Property(3, int.class, "showTime", false, "SHOW_TIME");
        public final static Property imageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property createTime = new Property(5, String.class, "createTime", false, "CREATE_TIME");
        public final static Property updateTime = new Property(6, String.class, "updateTime", false, "UPDATE_TIME");
        public final static Property localpath = new Property(7, String.class, "localpath", false, "LOCALPATH");
    }


    public EntityStartImageDao(DaoConfig config) {
        super(config);
    }
    
    public EntityStartImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_START_IMAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"OVERDUE_DATE\" TEXT," + // 1: overdueDate
                "\"START_DATE\" TEXT," + // 2: startDate
                "\"SHOW_TIME\" INTEGER NOT NULL," + // 3: showTime
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"CREATE_TIME\" TEXT," + // 5: createTime
                "\"UPDATE_TIME\" TEXT," + // 6: updateTime
                "\"LOCALPATH\" TEXT );"); // 7: localpath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_START_IMAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityStartImage entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String overdueDate = entity.getOverdueDate();
        if (overdueDate != null) {
            stmt.bindString(2, overdueDate);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
        stmt.bindLong(4, entity.getShowTime());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }
 
        String localpath = entity.getLocalpath();
        if (localpath != null) {
            stmt.bindString(8, localpath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityStartImage entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String overdueDate = entity.getOverdueDate();
        if (overdueDate != null) {
            stmt.bindString(2, overdueDate);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(3, startDate);
        }
        stmt.bindLong(4, entity.getShowTime());
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(6, createTime);
        }
 
        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            stmt.bindString(7, updateTime);
        }
 
        String localpath = entity.getLocalpath();
        if (localpath != null) {
            stmt.bindString(8, localpath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityStartImage readEntity(Cursor cursor, int offset) {
        EntityStartImage entity = new EntityStartImage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // overdueDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // startDate
            cursor.getInt(offset + 3), // showTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // createTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // updateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // localpath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityStartImage entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOverdueDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStartDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShowTime(cursor.getInt(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setLocalpath(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityStartImage entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityStartImage entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityStartImage entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
