package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityDomainTypes;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_DOMAIN_TYPES".
*/
public class EntityDomainTypesDao extends AbstractDao<EntityDomainTypes, Long> {

    public static final String TABLENAME = "ENTITY_DOMAIN_TYPES";

    /**
     * Properties of entity EntityDomainTypes.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property parentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
        public final static Property desc = new Property(2, String.class, "desc", false, "DESC");
        public final static Property id = new Property(3, long.class, "id", false, "ID");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property show_in_cs = new Property(5, boolean.class, "show_in_cs", false, "SHOW_IN_CS");
        public final static Property show_cs_staff = new Property(6, boolean.class, "show_cs_staff", false, "SHOW_CS_STAFF");
        public final static Property title = new Property(7, String.class, "title", false, "TITLE");
        public final static Property icon = new Property(8, String.class, "icon", false, "ICON");
        public final static Property type = new Property(9, String.class, "type", false, "TYPE");
        public final static Property xh = new Property(10, long.class, "xh", false, "XH");
        public final static Property metaDataJson = new Property(11, String.class, "metaDataJson", false, "META_DATA_JSON");
    }

    private DaoSession daoSession;


    public EntityDomainTypesDao(DaoConfig config) {
        super(config);
    }
    
    public EntityDomainTypesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_DOMAIN_TYPES\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"PARENT_ID\" INTEGER NOT NULL," + // 1: parentId
                "\"DESC\" TEXT," + // 2: desc
                "\"ID\" INTEGER NOT NULL," + // 3: id
                "\"NAME\" TEXT," + // 4: name
                "\"SHOW_IN_CS\" INTEGER NOT NULL," + // 5: show_in_cs
                "\"SHOW_CS_STAFF\" INTEGER NOT NULL," + // 6: show_cs_staff
                "\"TITLE\" TEXT," + // 7: title
                "\"ICON\" TEXT," + // 8: icon
                "\"TYPE\" TEXT," + // 9: type
                "\"XH\" INTEGER NOT NULL," + // 10: xh
                "\"META_DATA_JSON\" TEXT );"); // 11: metaDataJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_DOMAIN_TYPES\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityDomainTypes entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getParentId());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        stmt.bindLong(4, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getShow_in_cs() ? 1L: 0L);
        stmt.bindLong(7, entity.getShow_cs_staff() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        stmt.bindLong(11, entity.getXh());
 
        String metaDataJson = entity.getMetaDataJson();
        if (metaDataJson != null) {
            stmt.bindString(12, metaDataJson);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityDomainTypes entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getParentId());
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(3, desc);
        }
        stmt.bindLong(4, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        stmt.bindLong(6, entity.getShow_in_cs() ? 1L: 0L);
        stmt.bindLong(7, entity.getShow_cs_staff() ? 1L: 0L);
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(8, title);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(9, icon);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(10, type);
        }
        stmt.bindLong(11, entity.getXh());
 
        String metaDataJson = entity.getMetaDataJson();
        if (metaDataJson != null) {
            stmt.bindString(12, metaDataJson);
        }
    }

    @Override
    protected final void attachEntity(EntityDomainTypes entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityDomainTypes readEntity(Cursor cursor, int offset) {
        EntityDomainTypes entity = new EntityDomainTypes( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getLong(offset + 1), // parentId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // desc
            cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.getShort(offset + 5) != 0, // show_in_cs
            cursor.getShort(offset + 6) != 0, // show_cs_staff
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // icon
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // type
            cursor.getLong(offset + 10), // xh
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // metaDataJson
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityDomainTypes entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShow_in_cs(cursor.getShort(offset + 5) != 0);
        entity.setShow_cs_staff(cursor.getShort(offset + 6) != 0);
        entity.setTitle(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIcon(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setXh(cursor.getLong(offset + 10));
        entity.setMetaDataJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityDomainTypes entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityDomainTypes entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityDomainTypes entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
