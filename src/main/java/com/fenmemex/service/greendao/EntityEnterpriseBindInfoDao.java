/*
 * Maps EntityEnterpriseBindInfo objects to rows of the ENTITY_ENTERPRISE_BIND_INFO SQLite table
 * through greenDAO's AbstractDao. The nine Properties ordinals tie everything together.
 * createTable declares columns in that order, bindValues puts field n at statement index n+1, and
 * both readEntity methods take field n from cursor column offset+n. The _id row id is the key: it
 * is left NULL on a new entity, filled in by updateKeyAfterInsert, and then returned by getKey and
 * checked by hasKey. Keep Properties, createTable, both bindValues overloads and both readEntity
 * methods aligned whenever a field changes.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityEnterpriseBindInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_ENTERPRISE_BIND_INFO".
*/
public class EntityEnterpriseBindInfoDao extends AbstractDao<EntityEnterpriseBindInfo, Long> {

    /**
     * Has to match the quoted literal in createTable and dropTable, which do not reference this
     * constant.
     */
    public static final String TABLENAME = "ENTITY_ENTERPRISE_BIND_INFO";

    /**
     * Properties of entity EntityEnterpriseBindInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * OwnerOrgId has ordinal 3, so it binds at index 4 and is read from offset+3; AccountGrade
         * (7) binds at 8 and is read from offset+7. The int and long entries correspond to NOT
         * NULL INTEGER columns, and the String entries to nullable TEXT columns.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property OwnerEmployeeId = new Property(1, long.class, "ownerEmployeeId", false, "OWNER_EMPLOYEE_ID");
        public final static Property EmployeeName = new Property(2, String.class, "employeeName", false, "EMPLOYEE_NAME");
        public final static Property OwnerOrgId = new Property(3, int.class, "ownerOrgId", false, "OWNER_ORG_ID");
        public final static Property OrgFullName = new Property(4, String.class, "orgFullName", false, "ORG_FULL_NAME");
        public final static Property OrgShortName = new Property(5, String.class, "orgShortName", false, "ORG_SHORT_NAME");
        public final static Property GroupNames = new Property(6, String.class, "groupNames", false, "GROUP_NAMES");
        public final static Property AccountGrade = new Property(7, int.class, "accountGrade", false, "ACCOUNT_GRADE");
        public final static Property UsermemberId = new Property(8, int.class, "usermemberId", false, "USERMEMBER_ID");
    };


    public EntityEnterpriseBindInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation harmless; without it a second call fails because
        // the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // As SQLite's row id alias, the "_id INTEGER PRIMARY KEY" column receives a new id
        // whenever an insert binds NULL for it.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_ENTERPRISE_BIND_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"OWNER_EMPLOYEE_ID\" INTEGER NOT NULL ," + // 1: ownerEmployeeId
                "\"EMPLOYEE_NAME\" TEXT," + // 2: employeeName
                "\"OWNER_ORG_ID\" INTEGER NOT NULL ," + // 3: ownerOrgId
                "\"ORG_FULL_NAME\" TEXT," + // 4: orgFullName
                "\"ORG_SHORT_NAME\" TEXT," + // 5: orgShortName
                "\"GROUP_NAMES\" TEXT," + // 6: groupNames
                "\"ACCOUNT_GRADE\" INTEGER NOT NULL ," + // 7: accountGrade
                "\"USERMEMBER_ID\" INTEGER NOT NULL );"); // 8: usermemberId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_ENTERPRISE_BIND_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityEnterpriseBindInfo entity) {
        // Clearing is required because the statement is reused; any string field skipped below for
        // being null must end up NULL, not hold the value from the last entity bound.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        // Leaving a null id unbound lets SQLite generate the row id; a set id is stored as is.
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        // Primitive getters always yield a value, so OWNER_EMPLOYEE_ID, OWNER_ORG_ID,
        // ACCOUNT_GRADE and USERMEMBER_ID are always bound and their NOT NULL constraints hold.
        stmt.bindLong(2, entity.getOwnerEmployeeId());
 
        String employeeName = entity.getEmployeeName();
        if (employeeName != null) {
            stmt.bindString(3, employeeName);
        }
        stmt.bindLong(4, entity.getOwnerOrgId());
 
        String orgFullName = entity.getOrgFullName();
        if (orgFullName != null) {
            stmt.bindString(5, orgFullName);
        }
 
        String orgShortName = entity.getOrgShortName();
        if (orgShortName != null) {
            stmt.bindString(6, orgShortName);
        }
 
        String groupNames = entity.getGroupNames();
        if (groupNames != null) {
            stmt.bindString(7, groupNames);
        }
        stmt.bindLong(8, entity.getAccountGrade());
        stmt.bindLong(9, entity.getUsermemberId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityEnterpriseBindInfo entity) {
        // Same binding sequence for Android's SQLiteStatement; its indexes must stay identical to
        // the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getOwnerEmployeeId());
 
        String employeeName = entity.getEmployeeName();
        if (employeeName != null) {
            stmt.bindString(3, employeeName);
        }
        stmt.bindLong(4, entity.getOwnerOrgId());
 
        String orgFullName = entity.getOrgFullName();
        if (orgFullName != null) {
            stmt.bindString(5, orgFullName);
        }
 
        String orgShortName = entity.getOrgShortName();
        if (orgShortName != null) {
            stmt.bindString(6, orgShortName);
        }
 
        String groupNames = entity.getGroupNames();
        if (groupNames != null) {
            stmt.bindString(7, groupNames);
        }
        stmt.bindLong(8, entity.getAccountGrade());
        stmt.bindLong(9, entity.getUsermemberId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; NULL maps to a null Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityEnterpriseBindInfo readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity from the nine columns starting at offset, so with offset 2 the
        // group names come from column 8. NULL checks guard only the key and the TEXT columns.
        EntityEnterpriseBindInfo entity = new EntityEnterpriseBindInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
                cursor.getLong(offset + 1), // ownerEmployeeId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // employeeName
                cursor.getInt(offset + 3), // ownerOrgId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // orgFullName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orgShortName
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // groupNames
                cursor.getInt(offset + 7), // accountGrade
                cursor.getInt(offset + 8) // usermemberId
            );
            return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityEnterpriseBindInfo entity, int offset) {
        // Refreshes an existing instance field by field, so references already held elsewhere see
        // the reloaded row.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerEmployeeId(cursor.getLong(offset + 1));
        entity.setEmployeeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOwnerOrgId(cursor.getInt(offset + 3));
        entity.setOrgFullName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrgShortName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGroupNames(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAccountGrade(cursor.getInt(offset + 7));
        entity.setUsermemberId(cursor.getInt(offset + 8));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityEnterpriseBindInfo entity, long rowId) {
        // Stores the generated row id on the entity and returns it, so the entity carries the key
        // that getKey and hasKey read.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityEnterpriseBindInfo entity) {
        // Null-tolerant: a null entity returns a null key.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityEnterpriseBindInfo entity) {
        // True only after an id was set by the caller or assigned on insert.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // True fits the way this DAO changes entities after construction, through the setters in
        // readEntity and in updateKeyAfterInsert.
        return true;
    }

}
