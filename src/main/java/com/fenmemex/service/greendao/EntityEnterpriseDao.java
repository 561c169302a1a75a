/*
 * Maps EntityEnterprise objects to rows of the ENTITY_ENTERPRISE SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long row id. Several places share one column order: the
 * Properties ordinals, the column list in createTable, the 1-based parameter indices in both
 * bindValues methods, and the cursor positions in readKey and readEntity. So column n is declared
 * with ordinal n, bound as parameter n + 1 and read at offset + n. AbstractDao calls bindValues to
 * fill insert and update statements, then updateKeyAfterInsert to copy the new row id back into
 * the entity. It calls readEntity to build or refill entities from query cursors.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityEnterprise;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EntityEnterpriseDao extends AbstractDao<EntityEnterprise, Long> {

    /**
     * Must stay equal to the quoted table name written out literally in createTable and dropTable.
     */
    public static final String TABLENAME = "ENTITY_ENTERPRISE";

    /**
     * Properties of entity EntityEnterprise.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property marked as primary key (fourth argument true), mapped to the _id
         * column. Each Property's first argument is its column position: OrgFullName at 1 is bound
         * as parameter 2 and read from offset + 1.
         */
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property OrgFullName = new Property(1, String.class, "orgFullName", false, "ORG_FULL_NAME");
        public final static Property OrgShortName = new Property(2, String.class, "orgShortName", false, "ORG_SHORT_NAME");
        /**
         * Properties of primitive int type map to INTEGER NOT NULL columns and are bound with no
         * null check, since a primitive always has a value.
         */
        public final static Property UserAccountId = new Property(3, int.class, "userAccountId", false, "USER_ACCOUNT_ID");
        public final static Property AccountName = new Property(4, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property Password = new Property(5, String.class, "password", false, "PASSWORD");
        public final static Property OrgLinkman = new Property(6, String.class, "orgLinkman", false, "ORG_LINKMAN");
        public final static Property MobilePhone = new Property(7, String.class, "mobilePhone", false, "MOBILE_PHONE");
        public final static Property Telephone = new Property(8, String.class, "telephone", false, "TELEPHONE");
        public final static Property Email = new Property(9, String.class, "email", false, "EMAIL");
        public final static Property OrgId = new Property(10, int.class, "orgId", false, "ORG_ID");
        public final static Property LogoUrl = new Property(11, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property OrgUserMemberId = new Property(12, int.class, "orgUserMemberId", false, "ORG_USER_MEMBER_ID");
        /**
         * A boolean stored in an INTEGER column as 1 for true and 0 for false.
         */
        public final static Property IsVip = new Property(13, boolean.class, "isVip", false, "IS_VIP");
    }


    /**
     * The config and session are passed straight to AbstractDao.
     */
    public EntityEnterpriseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. _id as INTEGER PRIMARY KEY is
        // SQLite's row id, so an insert that leaves it NULL gets a freshly assigned id.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_ENTERPRISE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"ORG_FULL_NAME\" TEXT," + // 1: orgFullName
                "\"ORG_SHORT_NAME\" TEXT," + // 2: orgShortName
                "\"USER_ACCOUNT_ID\" INTEGER NOT NULL ," + // 3: userAccountId
                "\"ACCOUNT_NAME\" TEXT," + // 4: accountName
                "\"PASSWORD\" TEXT," + // 5: password
                "\"ORG_LINKMAN\" TEXT," + // 6: orgLinkman
                "\"MOBILE_PHONE\" TEXT," + // 7: mobilePhone
                "\"TELEPHONE\" TEXT," + // 8: telephone
                "\"EMAIL\" TEXT," + // 9: email
                "\"ORG_ID\" INTEGER NOT NULL ," + // 10: orgId
                "\"LOGO_URL\" TEXT," + // 11: logoUrl
                "\"ORG_USER_MEMBER_ID\" INTEGER NOT NULL ," + // 12: orgUserMemberId
                "\"IS_VIP\" INTEGER NOT NULL );"); // 13: isVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail; with true
        // the statement is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_ENTERPRISE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityEnterprise entity) {
        // The statement is reused across entities, and a null field below leaves its parameter
        // unbound. Without clearing, a null email could be saved with the previous entity's email;
        // after clearing, unbound parameters are written as SQL NULL.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        // A null id leaves parameter 1 NULL, which lets SQLite assign the row id on insert.
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String orgFullName = entity.getOrgFullName();
        if (orgFullName != null) {
            stmt.bindString(2, orgFullName);
        }
 
        String orgShortName = entity.getOrgShortName();
        if (orgShortName != null) {
            stmt.bindString(3, orgShortName);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getUserAccountId());
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String orgLinkman = entity.getOrgLinkman();
        if (orgLinkman != null) {
            stmt.bindString(7, orgLinkman);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(8, mobilePhone);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(9, telephone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
        stmt.bindLong(11, entity.getOrgId());
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(12, logoUrl);
        }
        stmt.bindLong(13, entity.getOrgUserMemberId());
        // Stores true as 1 and false as 0; readEntity reverses this with a non-zero test.
        stmt.bindLong(14, entity.getIsVip() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityEnterprise entity) {
        // Binds the same values as the DatabaseStatement version, but for the platform
        // SQLiteStatement. The two must be changed together, or rows written through either path
        // will differ.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String orgFullName = entity.getOrgFullName();
        if (orgFullName != null) {
            stmt.bindString(2, orgFullName);
        }
 
        String orgShortName = entity.getOrgShortName();
        if (orgShortName != null) {
            stmt.bindString(3, orgShortName);
        }
        stmt.bindLong(4, entity.getUserAccountId());
 
        String accountName = entity.getAccountName();
        if (accountName != null) {
            stmt.bindString(5, accountName);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(6, password);
        }
 
        String orgLinkman = entity.getOrgLinkman();
        if (orgLinkman != null) {
            stmt.bindString(7, orgLinkman);
        }
 
        String mobilePhone = entity.getMobilePhone();
        if (mobilePhone != null) {
            stmt.bindString(8, mobilePhone);
        }
 
        String telephone = entity.getTelephone();
        if (telephone != null) {
            stmt.bindString(9, telephone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(10, email);
        }
        stmt.bindLong(11, entity.getOrgId());
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(12, logoUrl);
        }
        stmt.bindLong(13, entity.getOrgUserMemberId());
        stmt.bindLong(14, entity.getIsVip() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, at offset + 0. A NULL there gives a
        // null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityEnterprise readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset through offset + 13. The offset lets this
        // entity's columns start mid-row, for example after another entity's columns. The Long id
        // and the TEXT columns are checked with isNull, while the NOT NULL integer columns are
        // read directly.
        EntityEnterprise entity = new EntityEnterprise( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgFullName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orgShortName
            cursor.getInt(offset + 3), // userAccountId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // accountName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // password
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // orgLinkman
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mobilePhone
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // telephone
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // email
            cursor.getInt(offset + 10), // orgId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // logoUrl
            cursor.getInt(offset + 12), // orgUserMemberId
            cursor.getShort(offset + 13) != 0 // isVip
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place instead of allocating one, reading the same column
     * positions as the constructor form; both must stay in step.
     */
    @Override
    public void readEntity(Cursor cursor, EntityEnterprise entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrgFullName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrgShortName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUserAccountId(cursor.getInt(offset + 3));
        entity.setAccountName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOrgLinkman(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMobilePhone(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTelephone(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setEmail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOrgId(cursor.getInt(offset + 10));
        entity.setLogoUrl(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrgUserMemberId(cursor.getInt(offset + 12));
        // Any non-zero stored value reads as true, so 1 gives true and 0 gives false.
        entity.setIsVip(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityEnterprise entity, long rowId) {
        // Receives the row id SQLite assigned on insert, for example 42, and writes it into the
        // entity so later updates and deletes by key reach the same row.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityEnterprise entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityEnterprise entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity. A null id means the entity has no row yet.
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows of this type to be updated through this DAO.
        return true;
    }
    
}
