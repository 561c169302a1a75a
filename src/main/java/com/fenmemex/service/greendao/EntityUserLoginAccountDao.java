package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityUserLoginAccount;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_USER_LOGIN_ACCOUNT".
*/
public class EntityUserLoginAccountDao extends AbstractDao<EntityUserLoginAccount, Long> {

    public static final String TABLENAME = "ENTITY_USER_LOGIN_ACCOUNT";

    /**
     * Properties of entity EntityUserLoginAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property userId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property loginCode = new Property(2, int.class, "loginCode", false, "LOGIN_CODE");
        public final static Property orgId = new Property(3, int.class, "orgId", false, "ORG_ID");
        public final static Property socialmsgcount = new Property(4, long.class, "socialmsgcount", false, "SOCIALMSGCOUNT");
    }


    public EntityUserLoginAccountDao(DaoConfig config) {
        super(config);
    }
    
    public EntityUserLoginAccountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_USER_LOGIN_ACCOUNT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"USER_ID\" INTEGER NOT NULL," + // 1: userId
                "\"LOGIN_CODE\" INTEGER NOT NULL," + // 2: loginCode
                "\"ORG_ID\" INTEGER NOT NULL," + // 3: orgId
                "\"SOCIALMSGCOUNT\" INTEGER NOT NULL );"); // 4: socialmsgcount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_USER_LOGIN_ACCOUNT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityUserLoginAccount entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getLoginCode());
        stmt.bindLong(4, entity.getOrgId());
        stmt.bindLong(5, entity.getSocialmsgcount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityUserLoginAccount entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getLoginCode());
        stmt.bindLong(4, entity.getOrgId());
        stmt.bindLong(5, entity.getSocialmsgcount());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityUserLoginAccount readEntity(Cursor cursor, int offset) {
        EntityUserLoginAccount entity = new EntityUserLoginAccount( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getLong(offset + 1), // userId
            cursor.getInt(offset + 2), // loginCode
            cursor.getInt(offset + 3), // orgId
            cursor.getLong(offset + 4) // socialmsgcount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityUserLoginAccount entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setLoginCode(cursor.getInt(offset + 2));
        entity.setOrgId(cursor.getInt(offset + 3));
        entity.setSocialmsgcount(cursor.getLong(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityUserLoginAccount entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityUserLoginAccount entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityUserLoginAccount entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
