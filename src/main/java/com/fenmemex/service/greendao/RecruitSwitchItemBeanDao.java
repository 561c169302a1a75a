/*
 * Maps RecruitSwitchItemBean objects to the RECRUIT_SWITCH_ITEM_BEAN table, which has no primary
 * key column. The DAO's key type is Void, and every key method answers null or false. bindValues
 * writes the three text columns and the boolean status into statement parameters 1 to 4. The
 * readEntity forms read them back, in the same order, from cursor columns offset to offset + 3.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.recruit.RecruitSwitchItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RECRUIT_SWITCH_ITEM_BEAN".
*/
public class RecruitSwitchItemBeanDao extends AbstractDao<RecruitSwitchItemBean, Void> {

    public static final String TABLENAME = "RECRUIT_SWITCH_ITEM_BEAN";

    /**
     * Properties of entity RecruitSwitchItemBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property firstCategory = new Property(0, String.class, "firstCategory", false, "FIRST_CATEGORY");
        public final static Property secondCategory = new Property(1, String.class, "secondCategory", false, "SECOND_CATEGORY");
        public final static Property switchItems = new Property(2, String.class, "switchItems", false, "SWITCH_ITEMS");
        /**
         * Stored as INTEGER NOT NULL because a primitive boolean has no null value; true is
         * written as 1 and false as 0.
         */
        public final static Property openStatus = new Property(3, boolean.class, "openStatus", false, "OPEN_STATUS");
    }


    public RecruitSwitchItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, an existing table makes the statement fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECRUIT_SWITCH_ITEM_BEAN\" (" + //
                "\"FIRST_CATEGORY\" TEXT," + // 0: firstCategory
                "\"SECOND_CATEGORY\" TEXT," + // 1: secondCategory
                "\"SWITCH_ITEMS\" TEXT," + // 2: switchItems
                "\"OPEN_STATUS\" INTEGER NOT NULL );"); // 3: openStatus
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECRUIT_SWITCH_ITEM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecruitSwitchItemBean entity) {
        // Clearing drops the previous entity's values, so a null text field is written as NULL
        // rather than reusing an earlier binding.
        stmt.clearBindings();
 
        String firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindString(1, firstCategory);
        }
 
        String secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindString(2, secondCategory);
        }
 
        String switchItems = entity.getSwitchItems();
        if (switchItems != null) {
            stmt.bindString(3, switchItems);
        }
        // openStatus is always bound, which keeps the NOT NULL column satisfied whatever the text
        // fields hold.
        stmt.bindLong(4, entity.getOpenStatus() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecruitSwitchItemBean entity) {
        stmt.clearBindings();
 
        String firstCategory = entity.getFirstCategory();
        if (firstCategory != null) {
            stmt.bindString(1, firstCategory);
        }
 
        String secondCategory = entity.getSecondCategory();
        if (secondCategory != null) {
            stmt.bindString(2, secondCategory);
        }
 
        String switchItems = entity.getSwitchItems();
        if (switchItems != null) {
            stmt.bindString(3, switchItems);
        }
        // Must match the DatabaseStatement overload above, parameter for parameter.
        stmt.bindLong(4, entity.getOpenStatus() ? 1L: 0L);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // There is no key column to read, so every row yields null.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public RecruitSwitchItemBean readEntity(Cursor cursor, int offset) {
        // The status column is read with getShort, and any nonzero value counts as true: 1 gives
        // true, 0 gives false.
        RecruitSwitchItemBean entity = new RecruitSwitchItemBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // firstCategory
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // secondCategory
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // switchItems
            cursor.getShort(offset + 3) != 0 // openStatus
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RecruitSwitchItemBean entity, int offset) {
        entity.setFirstCategory(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSecondCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSwitchItems(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Same rule as the constructor form: a nonzero stored value sets openStatus to true.
        entity.setOpenStatus(cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(RecruitSwitchItemBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(RecruitSwitchItemBean entity) {
        // getKey always returns null and hasKey always returns false, so an entity of this type
        // carries no key that identifies its row.
        return null;
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RecruitSwitchItemBean entity) {
        return false;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
