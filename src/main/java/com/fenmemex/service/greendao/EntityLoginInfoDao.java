package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.login.EntityLoginInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_LOGIN_INFO".
*/
public class EntityLoginInfoDao extends AbstractDao<EntityLoginInfo, Long> {

    public static final String TABLENAME = "ENTITY_LOGIN_INFO";

    /**
     * Properties of entity EntityLoginInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property loginType = new Property(1, String.class, "loginType", false, "LOGIN_TYPE");
        public final static Property loginAccount = new Property(2, String.class, "loginAccount", false, "LOGIN_ACCOUNT");
        public final static Property userName = new Property(3, String.class, "userName", false, "USER_NAME");
        public final static Property userMemberId = new Property(4, long.class, "userMemberId", false, "USER_MEMBER_ID");
        public final static Property time = new Property(5, long.class, "time", false, "TIME");
    }


    public EntityLoginInfoDao(DaoConfig config) {
        super(config);
    }
    
    public EntityLoginInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_LOGIN_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"LOGIN_TYPE\" TEXT," + // 1: loginType
                "\"LOGIN_ACCOUNT\" TEXT," + // 2: loginAccount
                "\"USER_NAME\" TEXT," + // 3: userName
                "\"USER_MEMBER_ID\" INTEGER NOT NULL," + // 4: userMemberId
                "\"TIME\" INTEGER NOT NULL );"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_LOGIN_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityLoginInfo entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindString(2, loginType);
        }
 
        String loginAccount = entity.getLoginAccount();
        if (loginAccount != null) {
            stmt.bindString(3, loginAccount);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        stmt.bindLong(5, entity.getUserMemberId());
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityLoginInfo entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String loginType = entity.getLoginType();
        if (loginType != null) {
            stmt.bindString(2, loginType);
        }
 
        String loginAccount = entity.getLoginAccount();
        if (loginAccount != null) {
            stmt.bindString(3, loginAccount);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(4, userName);
        }
        stmt.bindLong(5, entity.getUserMemberId());
        stmt.bindLong(6, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityLoginInfo readEntity(Cursor cursor, int offset) {
        EntityLoginInfo entity = new EntityLoginInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // loginAccount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // userName
            cursor.getLong(offset + 4), // userMemberId
            cursor.getLong(offset + 5) // time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityLoginInfo entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLoginAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserMemberId(cursor.getLong(offset + 4));
        entity.setTime(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityLoginInfo entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityLoginInfo entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityLoginInfo entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
