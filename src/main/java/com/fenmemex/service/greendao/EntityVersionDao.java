package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityVersion;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_VERSION".
*/
public class EntityVersionDao extends AbstractDao<EntityVersion, Long> {

    public static final String TABLENAME = "ENTITY_VERSION";

    /**
     * Properties of entity EntityVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property os = new Property(1, String.class, "os", false, "OS");
        public final static Property downloadurl = new Property(2, String.class, "downloadurl", false, "DOWNLOADURL");
        public final static Property downloadmd5 = new Property(3, String.class, "downloadmd5", false, "DOWNLOADMD5");
        public final static Property version = new Property(4, String.class, "version", false, "VERSION");
        public final static Property updateversion = new Property(5, String.class, "updateversion", false, "UPDATEVERSION");
        public final static Property needLogin = new Property(6, boolean.class, "needLogin", false, "NEED_LOGIN");
        public final static Property isNeedLogin = new Property(7, boolean.class, "isNeedLogin", false, "IS_NEED_LOGIN");
        public final static Property androidInReview = new Property(8, boolean.class, "androidInReview", false, "ANDROID_IN_REVIEW");
    }


    public EntityVersionDao(DaoConfig config) {
        super(config);
    }
    
    public EntityVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_VERSION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"OS\" TEXT," + // 1: os
                "\"DOWNLOADURL\" TEXT," + // 2: downloadurl
                "\"DOWNLOADMD5\" TEXT," + // 3: downloadmd5
                "\"VERSION\" TEXT," + // 4: version
                "\"UPDATEVERSION\" TEXT," + // 5: updateversion
                "\"NEED_LOGIN\" INTEGER NOT NULL," + // 6: needLogin
                "\"IS_NEED_LOGIN\" INTEGER NOT NULL," + // 7: isNeedLogin
                "\"ANDROID_IN_REVIEW\" INTEGER NOT NULL );"); // 8: androidInReview
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_VERSION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityVersion entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(2, os);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(3, downloadurl);
        }
 
        String downloadmd5 = entity.getDownloadmd5();
        if (downloadmd5 != null) {
            stmt.bindString(4, downloadmd5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String updateversion = entity.getUpdateversion();
        if (updateversion != null) {
            stmt.bindString(6, updateversion);
        }
        stmt.bindLong(7, entity.getNeedLogin() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNeedLogin() ? 1L: 0L);
        stmt.bindLong(9, entity.getAndroidInReview() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityVersion entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String os = entity.getOs();
        if (os != null) {
            stmt.bindString(2, os);
        }
 
        String downloadurl = entity.getDownloadurl();
        if (downloadurl != null) {
            stmt.bindString(3, downloadurl);
        }
 
        String downloadmd5 = entity.getDownloadmd5();
        if (downloadmd5 != null) {
            stmt.bindString(4, downloadmd5);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(5, version);
        }
 
        String updateversion = entity.getUpdateversion();
        if (updateversion != null) {
            stmt.bindString(6, updateversion);
        }
        stmt.bindLong(7, entity.getNeedLogin() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNeedLogin() ? 1L: 0L);
        stmt.bindLong(9, entity.getAndroidInReview() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityVersion readEntity(Cursor cursor, int offset) {
        EntityVersion entity = new EntityVersion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // os
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // downloadurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // downloadmd5
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // version
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateversion
            cursor.getShort(offset + 6) != 0, // needLogin
            cursor.getShort(offset + 7) != 0, // isNeedLogin
            cursor.getShort(offset + 8) != 0 // androidInReview
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityVersion entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOs(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDownloadurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDownloadmd5(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVersion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdateversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNeedLogin(cursor.getShort(offset + 6) != 0);
        entity.setIsNeedLogin(cursor.getShort(offset + 7) != 0);
        entity.setAndroidInReview(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityVersion entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityVersion entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityVersion entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
