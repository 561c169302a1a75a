package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.chat.EntityMetaData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_META_DATA".
*/
public class EntityMetaDataDao extends AbstractDao<EntityMetaData, Long> {

    public static final String TABLENAME = "ENTITY_META_DATA";

    /**
     * Properties of entity EntityMetaData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property typeId = new Property(1, long.class, "typeId", false, "TYPE_ID");
        public final static Property typeName = new Property(2, String.class, "typeName", false, "TYPE_NAME");
        public final static Property canReply = new Property(3, boolean.class, "canReply", false, "CAN_REPLY");
        public final static Property is_merge = new Property(4, boolean.class, "is_merge", false, "IS_MERGE");
    }


    public EntityMetaDataDao(DaoConfig config) {
        super(config);
    }
    
    public EntityMetaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_META_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"TYPE_ID\" INTEGER NOT NULL," + // 1: typeId
                "\"TYPE_NAME\" TEXT," + // 2: typeName
                "\"CAN_REPLY\" INTEGER NOT NULL," + // 3: canReply
                "\"IS_MERGE\" INTEGER NOT NULL );"); // 4: is_merge
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_META_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityMetaData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(3, typeName);
        }
        stmt.bindLong(4, entity.getCanReply() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_merge() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityMetaData entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(3, typeName);
        }
        stmt.bindLong(4, entity.getCanReply() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_merge() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityMetaData readEntity(Cursor cursor, int offset) {
        EntityMetaData entity = new EntityMetaData( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // typeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeName
            cursor.getShort(offset + 3) != 0, // canReply
            cursor.getShort(offset + 4) != 0 // is_merge
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityMetaData entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setTypeId(cursor.getLong(offset + 1));
        entity.setTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCanReply(cursor.getShort(offset + 3) != 0);
        entity.setIs_merge(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityMetaData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityMetaData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityMetaData entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
