package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityEmployeeApplyCompany;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_EMPLOYEE_APPLY_COMPANY".
*/
public class EntityEmployeeApplyCompanyDao extends AbstractDao<EntityEmployeeApplyCompany, Long> {

    public static final String TABLENAME = "ENTITY_EMPLOYEE_APPLY_COMPANY";

    /**
     * Properties of entity EntityEmployeeApplyCompany.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property companyName = new Property(1, String.class, "companyName", false, "COMPANY_NAME");
        public final static Property shorterName = new Property(2, String.class, "shorterName", false, "SHORTER_NAME");
        public final static Property orgId = new Property(3, int.class, "orgId", false, "ORG_ID");
        public final static Property name = new Property(4, String.class, "name", false, "NAME");
        public final static Property orgSourceLogoUrl = new Property(5, String.class, "orgSourceLogoUrl", false, "ORG_SOURCE_LOGO_URL");
        public final static Property orgLogoUrl = new Property(6, String.class, "orgLogoUrl", false, "ORG_LOGO_URL");
        public final static Property cityId = new Property(7, int.class, "cityId", false, "CITY_ID");
        public final static Property address = new Property(8, String.class, "address", false, "ADDRESS");
    }


    public EntityEmployeeApplyCompanyDao(DaoConfig config) {
        super(config);
    }
    
    public EntityEmployeeApplyCompanyDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_EMPLOYEE_APPLY_COMPANY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY," + // 0: greendaoId
                "\"COMPANY_NAME\" TEXT," + // 1: companyName
                "\"SHORTER_NAME\" TEXT," + // 2: shorterName
                "\"ORG_ID\" INTEGER NOT NULL," + // 3: orgId
                "\"NAME\" TEXT," + // 4: name
                "\"ORG_SOURCE_LOGO_URL\" TEXT," + // 5: orgSourceLogoUrl
                "\"ORG_LOGO_URL\" TEXT," + // 6: orgLogoUrl
                "\"CITY_ID\" INTEGER NOT NULL," + // 7: cityId
                "\"ADDRESS\" TEXT );"); // 8: address
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_EMPLOYEE_APPLY_COMPANY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityEmployeeApplyCompany entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(2, companyName);
        }
 
        String shorterName = entity.getShorterName();
        if (shorterName != null) {
            stmt.bindString(3, shorterName);
        }
        stmt.bindLong(4, entity.getOrgId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String orgSourceLogoUrl = entity.getOrgSourceLogoUrl();
        if (orgSourceLogoUrl != null) {
            stmt.bindString(6, orgSourceLogoUrl);
        }
 
        String orgLogoUrl = entity.getOrgLogoUrl();
        if (orgLogoUrl != null) {
            stmt.bindString(7, orgLogoUrl);
        }
        stmt.bindLong(8, entity.getCityId());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityEmployeeApplyCompany entity) {
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String companyName = entity.getCompanyName();
        if (companyName != null) {
            stmt.bindString(2, companyName);
        }
 
        String shorterName = entity.getShorterName();
        if (shorterName != null) {
            stmt.bindString(3, shorterName);
        }
        stmt.bindLong(4, entity.getOrgId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String orgSourceLogoUrl = entity.getOrgSourceLogoUrl();
        if (orgSourceLogoUrl != null) {
            stmt.bindString(6, orgSourceLogoUrl);
        }
 
        String orgLogoUrl = entity.getOrgLogoUrl();
        if (orgLogoUrl != null) {
            stmt.bindString(7, orgLogoUrl);
        }
        stmt.bindLong(8, entity.getCityId());
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityEmployeeApplyCompany readEntity(Cursor cursor, int offset) {
        EntityEmployeeApplyCompany entity = new EntityEmployeeApplyCompany( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // companyName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // shorterName
            cursor.getInt(offset + 3), // orgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // orgSourceLogoUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orgLogoUrl
            cursor.getInt(offset + 7), // cityId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // address
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EntityEmployeeApplyCompany entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCompanyName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShorterName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOrgId(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrgSourceLogoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrgLogoUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityId(cursor.getInt(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityEmployeeApplyCompany entity, long rowId) {
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityEmployeeApplyCompany entity) {
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityEmployeeApplyCompany entity) {
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
