package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.chat.EntityChatMenu;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_CHAT_MENU".
*/
public class EntityChatMenuDao extends AbstractDao<EntityChatMenu, Long> {

    public static final String TABLENAME = "ENTITY_CHAT_MENU";

    /**
     * Properties of entity EntityChatMenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property typeId = new Property(1, long.class, "typeId", false, "TYPE_ID");
        public final static Property typeName = new Property(2, String.class, "typeName", false, "TYPE_NAME");
        public final static Property title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property url = new Property(4, String.class, "url", false, "URL");
        public final static Property path = new Property(5, String.class, "path", false, "PATH");
        public final static Property open_mode = new Property(6, String.class, "open_mode", false, "OPEN_MODE");
        public final static Property paramsString = new Property(7, String.class, "paramsString", false, "PARAMS_STRING");
        public final static Property sonMenu = new Property(8, String.class, "sonMenu", false, "SON_MENU");
    }

    private DaoSession daoSession;


    public EntityChatMenuDao(DaoConfig config) {
        super(config);
    }
    
    public EntityChatMenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_CHAT_MENU\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"TYPE_ID\" INTEGER NOT NULL," + // 1: typeId
                "\"TYPE_NAME\" TEXT," + // 2: typeName
                "\"TITLE\" TEXT," + // 3: title
                "\"URL\" TEXT," + // 4: url
                "\"PATH\" TEXT," + // 5: path
                "\"OPEN_MODE\" TEXT," + // 6: open_mode
                "\"PARAMS_STRING\" TEXT," + // 7: paramsString
                "\"SON_MENU\" TEXT );"); // 8: sonMenu
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_CHAT_MENU\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityChatMenu entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(3, typeName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String open_mode = entity.getOpen_mode();
        if (open_mode != null) {
            stmt.bindString(7, open_mode);
        }
 
        String paramsString = entity.getParamsString();
        if (paramsString != null) {
            stmt.bindString(8, paramsString);
        }
 
        String sonMenu = entity.getSonMenu();
        if (sonMenu != null) {
            stmt.bindString(9, sonMenu);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityChatMenu entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getTypeId());
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(3, typeName);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(6, path);
        }
 
        String open_mode = entity.getOpen_mode();
        if (open_mode != null) {
            stmt.bindString(7, open_mode);
        }
 
        String paramsString = entity.getParamsString();
        if (paramsString != null) {
            stmt.bindString(8, paramsString);
        }
 
        String sonMenu = entity.getSonMenu();
        if (sonMenu != null) {
            stmt.bindString(9, sonMenu);
        }
    }

    @Override
    protected final void attachEntity(EntityChatMenu entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityChatMenu readEntity(Cursor cursor, int offset) {
        EntityChatMenu entity = new EntityChatMenu( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getLong(offset + 1), // typeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // typeName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // url
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // path
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // open_mode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // paramsString
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // sonMenu
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityChatMenu entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeId(cursor.getLong(offset + 1));
        entity.setTypeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOpen_mode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParamsString(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSonMenu(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityChatMenu entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityChatMenu entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityChatMenu entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
