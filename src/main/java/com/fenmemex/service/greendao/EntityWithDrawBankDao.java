package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.account.EntityWithDrawBank;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_WITH_DRAW_BANK".
*/
public class EntityWithDrawBankDao extends AbstractDao<EntityWithDrawBank, Long> {

    public static final String TABLENAME = "ENTITY_WITH_DRAW_BANK";

    /**
     * Properties of entity EntityWithDrawBank.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property bankId = new Property(1, String.class, "bankId", false, "BANK_ID");
        public final static Property bankFullName = new Property(2, String.class, "bankFullName", false, "BANK_FULL_NAME");
        public final static Property accountNumber = new Property(3, String.class, "accountNumber", false, "ACCOUNT_NUMBER");
        public final static Property bankLogo = new Property(4, String.class, "bankLogo", false, "BANK_LOGO");
    }


    public EntityWithDrawBankDao(DaoConfig config) {
        super(config);
    }
    
    public EntityWithDrawBankDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_WITH_DRAW_BANK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"BANK_ID\" TEXT," + // 1: bankId
                "\"BANK_FULL_NAME\" TEXT," + // 2: bankFullName
                "\"ACCOUNT_NUMBER\" TEXT," + // 3: accountNumber
                "\"BANK_LOGO\" TEXT );"); // 4: bankLogo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_WITH_DRAW_BANK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityWithDrawBank entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String bankId = entity.getBankId();
        if (bankId != null) {
            stmt.bindString(2, bankId);
        }
 
        String bankFullName = entity.getBankFullName();
        if (bankFullName != null) {
            stmt.bindString(3, bankFullName);
        }
 
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(4, accountNumber);
        }
 
        String bankLogo = entity.getBankLogo();
        if (bankLogo != null) {
            stmt.bindString(5, bankLogo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityWithDrawBank entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String bankId = entity.getBankId();
        if (bankId != null) {
            stmt.bindString(2, bankId);
        }
 
        String bankFullName = entity.getBankFullName();
        if (bankFullName != null) {
            stmt.bindString(3, bankFullName);
        }
 
        String accountNumber = entity.getAccountNumber();
        if (accountNumber != null) {
            stmt.bindString(4, accountNumber);
        }
 
        String bankLogo = entity.getBankLogo();
        if (bankLogo != null) {
            stmt.bindString(5, bankLogo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityWithDrawBank readEntity(Cursor cursor, int offset) {
        EntityWithDrawBank entity = new EntityWithDrawBank( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bankId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bankFullName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // bankLogo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityWithDrawBank entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBankId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBankFullName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBankLogo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityWithDrawBank entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityWithDrawBank entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityWithDrawBank entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
