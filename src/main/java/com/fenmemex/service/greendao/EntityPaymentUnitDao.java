package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.new_agency.EntityPaymentUnit;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_PAYMENT_UNIT".
*/
public class EntityPaymentUnitDao extends AbstractDao<EntityPaymentUnit, Long> {

    public static final String TABLENAME = "ENTITY_PAYMENT_UNIT";

    /**
     * Properties of entity EntityPaymentUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property accountCategory = new Property(1, int.class, "accountCategory", false, "ACCOUNT_CATEGORY");
        public final static Property userMemberId = new Property(2, long.class, "userMemberId", false, "USER_MEMBER_ID");
        public final static Property bussType = new Property(3, int.class, "bussType", false, "BUSS_TYPE");
        public final static Property paymentUnit = new Property(4, long.class, "paymentUnit", false, "PAYMENT_UNIT");
        public final static Property contractUnit = new Property(5, long.class, "contractUnit", false, "CONTRACT_UNIT");
    }


    public EntityPaymentUnitDao(DaoConfig config) {
        super(config);
    }
    
    public EntityPaymentUnitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_PAYMENT_UNIT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: id
                "\"ACCOUNT_CATEGORY\" INTEGER NOT NULL," + // 1: accountCategory
                "\"USER_MEMBER_ID\" INTEGER NOT NULL," + // 2: userMemberId
                "\"BUSS_TYPE\" INTEGER NOT NULL," + // 3: bussType
                "\"PAYMENT_UNIT\" INTEGER NOT NULL," + // 4: paymentUnit
                "\"CONTRACT_UNIT\" INTEGER NOT NULL );"); // 5: contractUnit
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_PAYMENT_UNIT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityPaymentUnit entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAccountCategory());
        stmt.bindLong(3, entity.getUserMemberId());
        stmt.bindLong(4, entity.getBussType());
        stmt.bindLong(5, entity.getPaymentUnit());
        stmt.bindLong(6, entity.getContractUnit());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityPaymentUnit entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getAccountCategory());
        stmt.bindLong(3, entity.getUserMemberId());
        stmt.bindLong(4, entity.getBussType());
        stmt.bindLong(5, entity.getPaymentUnit());
        stmt.bindLong(6, entity.getContractUnit());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityPaymentUnit readEntity(Cursor cursor, int offset) {
        EntityPaymentUnit entity = new EntityPaymentUnit( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // accountCategory
            cursor.getLong(offset + 2), // userMemberId
            cursor.getInt(offset + 3), // bussType
            cursor.getLong(offset + 4), // paymentUnit
            cursor.getLong(offset + 5) // contractUnit
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityPaymentUnit entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setAccountCategory(cursor.getInt(offset + 1));
        entity.setUserMemberId(cursor.getLong(offset + 2));
        entity.setBussType(cursor.getInt(offset + 3));
        entity.setPaymentUnit(cursor.getLong(offset + 4));
        entity.setContractUnit(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityPaymentUnit entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityPaymentUnit entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityPaymentUnit entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
