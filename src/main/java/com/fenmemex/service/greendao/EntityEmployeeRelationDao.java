/*
 * Maps EntityEmployeeRelation objects to rows of the ENTITY_EMPLOYEE_RELATION SQLite table through
 * greenDAO's AbstractDao. Properties fixes each field's ordinal and column name. createTable lays
 * out the columns in that ordinal order, bindValues writes an entity into a statement at
 * ordinal+1, and the readEntity methods read it back at offset+ordinal. The _id row id is the key:
 * readKey, getKey and hasKey expose it, and updateKeyAfterInsert stores the id SQLite assigns. A
 * field change must touch Properties, createTable, both bindValues overloads and both readEntity
 * methods together, because they share these positions.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.business.EntityEmployeeRelation;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_EMPLOYEE_RELATION".
*/
public class EntityEmployeeRelationDao extends AbstractDao<EntityEmployeeRelation, Long> {

    /**
     * Must equal the quoted table name that createTable and dropTable repeat as a literal;
     * renaming one without the others points them at different tables.
     */
    public static final String TABLENAME = "ENTITY_EMPLOYEE_RELATION";

    /**
     * Properties of entity EntityEmployeeRelation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 12 are the positions used by every method below: a field binds at
         * ordinal+1 and is read at offset+ordinal, so EmploymentType (5) binds at index 6 and is
         * read from offset+5. Only GreendaoId is marked as the primary key. The primitive types
         * match the NOT NULL columns, and the String ones match the nullable TEXT columns.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property EmployeeId = new Property(1, long.class, "employeeId", false, "EMPLOYEE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property PersonalIdCardNo = new Property(3, String.class, "personalIdCardNo", false, "PERSONAL_ID_CARD_NO");
        public final static Property Company = new Property(4, String.class, "company", false, "COMPANY");
        public final static Property EmploymentType = new Property(5, int.class, "employmentType", false, "EMPLOYMENT_TYPE");
        public final static Property EmploymentTypeName = new Property(6, String.class, "employmentTypeName", false, "EMPLOYMENT_TYPE_NAME");
        public final static Property Remark = new Property(7, String.class, "remark", false, "REMARK");
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property SiPayCityId = new Property(9, int.class, "siPayCityId", false, "SI_PAY_CITY_ID");
        public final static Property AfPayCityId = new Property(10, int.class, "afPayCityId", false, "AF_PAY_CITY_ID");
        public final static Property SiPlanId = new Property(11, int.class, "siPlanId", false, "SI_PLAN_ID");
        public final static Property AfPlanId = new Property(12, int.class, "afPlanId", false, "AF_PLAN_ID");
    };


    public EntityEmployeeRelationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is a no-op on an existing table, so it can run on
        // every open; with false it fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the column SQLite's row id alias, so an insert that
        // leaves it NULL gets a fresh id assigned by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_EMPLOYEE_RELATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"EMPLOYEE_ID\" INTEGER NOT NULL ," + // 1: employeeId
                "\"NAME\" TEXT," + // 2: name
                "\"PERSONAL_ID_CARD_NO\" TEXT," + // 3: personalIdCardNo
                "\"COMPANY\" TEXT," + // 4: company
                "\"EMPLOYMENT_TYPE\" INTEGER NOT NULL ," + // 5: employmentType
                "\"EMPLOYMENT_TYPE_NAME\" TEXT," + // 6: employmentTypeName
                "\"REMARK\" TEXT," + // 7: remark
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"SI_PAY_CITY_ID\" INTEGER NOT NULL ," + // 9: siPayCityId
                "\"AF_PAY_CITY_ID\" INTEGER NOT NULL ," + // 10: afPayCityId
                "\"SI_PLAN_ID\" INTEGER NOT NULL ," + // 11: siPlanId
                "\"AF_PLAN_ID\" INTEGER NOT NULL );"); // 12: afPlanId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_EMPLOYEE_RELATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityEmployeeRelation entity) {
        // The statement object is reused across entities; clearing first turns every parameter
        // skipped below into NULL instead of leaving the previous entity's value bound.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        // A null id stays unbound and therefore NULL, so SQLite picks the row id; a non-null id is
        // written as given.
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        // These getters return primitives, so a value is always bound, which keeps the NOT NULL
        // constraint on EMPLOYEE_ID satisfied.
        stmt.bindLong(2, entity.getEmployeeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(4, personalIdCardNo);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }
        stmt.bindLong(6, entity.getEmploymentType());
 
        String employmentTypeName = entity.getEmploymentTypeName();
        if (employmentTypeName != null) {
            stmt.bindString(7, employmentTypeName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getSiPayCityId());
        stmt.bindLong(11, entity.getAfPayCityId());
        stmt.bindLong(12, entity.getSiPlanId());
        stmt.bindLong(13, entity.getAfPlanId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityEmployeeRelation entity) {
        // Android SQLiteStatement variant of the DatabaseStatement overload above; both must use
        // identical indexes and null handling or rows written through one path would read back
        // wrong.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getEmployeeId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(4, personalIdCardNo);
        }
 
        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(5, company);
        }
        stmt.bindLong(6, entity.getEmploymentType());
 
        String employmentTypeName = entity.getEmploymentTypeName();
        if (employmentTypeName != null) {
            stmt.bindString(7, employmentTypeName);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(8, remark);
        }
        stmt.bindLong(9, entity.getStatus());
        stmt.bindLong(10, entity.getSiPayCityId());
        stmt.bindLong(11, entity.getAfPayCityId());
        stmt.bindLong(12, entity.getSiPlanId());
        stmt.bindLong(13, entity.getAfPlanId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset+0; a NULL _id gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityEmployeeRelation readEntity(Cursor cursor, int offset) {
        // offset is where this entity's 13 columns begin in the cursor row, so with offset 4 the
        // name is read from column 6. This lets the same code read the entity when other columns
        // come first. Only the nullable TEXT columns and the key are checked for NULL.
        EntityEmployeeRelation entity = new EntityEmployeeRelation(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getLong(offset + 1), // employeeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // personalIdCardNo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // company
            cursor.getInt(offset + 5), // employmentType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // employmentTypeName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // remark
            cursor.getInt(offset + 8), // status
            cursor.getInt(offset + 9), // siPayCityId
            cursor.getInt(offset + 10), // afPayCityId
            cursor.getInt(offset + 11), // siPlanId
            cursor.getInt(offset + 12) // afPlanId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityEmployeeRelation entity, int offset) {
        // Overwrites every field of an existing instance in place, so code holding a reference to
        // the entity sees the reloaded values.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEmployeeId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPersonalIdCardNo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCompany(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmploymentType(cursor.getInt(offset + 5));
        entity.setEmploymentTypeName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRemark(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setSiPayCityId(cursor.getInt(offset + 9));
        entity.setAfPayCityId(cursor.getInt(offset + 10));
        entity.setSiPlanId(cursor.getInt(offset + 11));
        entity.setAfPlanId(cursor.getInt(offset + 12));
    }

    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityEmployeeRelation entity, long rowId) {
        // Writes the row id SQLite generated back into the entity and returns it, so later updates
        // and deletes through getKey target the same row.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityEmployeeRelation entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityEmployeeRelation entity) {
        // False means the entity has not been given a row id yet, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true fits the setter-based readEntity and updateKeyAfterInsert above, which
        // both change entity fields after construction.
        return true;
    }

}
