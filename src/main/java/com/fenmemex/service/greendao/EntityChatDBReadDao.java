package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityChatDBRead;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_CHAT_DBREAD".
*/
public class EntityChatDBReadDao extends AbstractDao<EntityChatDBRead, Long> {

    public static final String TABLENAME = "ENTITY_CHAT_DBREAD";

    /**
     * Properties of entity EntityChatDBRead.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property beforeVerison = new Property(1, String.class, "beforeVerison", false, "BEFORE_VERISON");
        public final static Property nowVersion = new Property(2, String.class, "nowVersion", false, "NOW_VERSION");
        public final static Property isReadedAllMsg = new Property(3, boolean.class, "isReadedAllMsg", false, "IS_READED_ALL_MSG");
    }


    public EntityChatDBReadDao(DaoConfig config) {
        super(config);
    }
    
    public EntityChatDBReadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_CHAT_DBREAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"BEFORE_VERISON\" TEXT," + // 1: beforeVerison
                "\"NOW_VERSION\" TEXT," + // 2: nowVersion
                "\"IS_READED_ALL_MSG\" INTEGER NOT NULL );"); // 3: isReadedAllMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_CHAT_DBREAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityChatDBRead entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String beforeVerison = entity.getBeforeVerison();
        if (beforeVerison != null) {
            stmt.bindString(2, beforeVerison);
        }
 
        String nowVersion = entity.getNowVersion();
        if (nowVersion != null) {
            stmt.bindString(3, nowVersion);
        }
        stmt.bindLong(4, entity.getIsReadedAllMsg() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityChatDBRead entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String beforeVerison = entity.getBeforeVerison();
        if (beforeVerison != null) {
            stmt.bindString(2, beforeVerison);
        }
 
        String nowVersion = entity.getNowVersion();
        if (nowVersion != null) {
            stmt.bindString(3, nowVersion);
        }
        stmt.bindLong(4, entity.getIsReadedAllMsg() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityChatDBRead readEntity(Cursor cursor, int offset) {
        EntityChatDBRead entity = new EntityChatDBRead( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // beforeVerison
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nowVersion
            cursor.getShort(offset + 3) != 0 // isReadedAllMsg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityChatDBRead entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBeforeVerison(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNowVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsReadedAllMsg(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityChatDBRead entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityChatDBRead entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityChatDBRead entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
