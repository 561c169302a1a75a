/*
 * Maps EntityImportantTip objects to the ENTITY_IMPORTANT_TIP table via greenDAO's AbstractDao,
 * keyed by a nullable Long row id. Properties, the createTable column list, the bind indices and
 * the cursor offsets share one column order, so column n is bound as parameter n + 1 and read at
 * offset + n. bindValues fills insert and update statements, and updateKeyAfterInsert stores the
 * assigned row id back on the entity. The two readEntity forms build or refill entities from query
 * results.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.new_agency.EntityImportantTip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class EntityImportantTipDao extends AbstractDao<EntityImportantTip, Long> {

    public static final String TABLENAME = "ENTITY_IMPORTANT_TIP";

    /**
     * Properties of entity EntityImportantTip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property GreendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        /**
         * These are long-typed properties, so the full 64-bit values are bound with bindLong and
         * read with getLong, with no narrowing to int.
         */
        public final static Property UsermemberId = new Property(1, long.class, "usermemberId", false, "USERMEMBER_ID");
        public final static Property EmployeeId = new Property(2, long.class, "employeeId", false, "EMPLOYEE_ID");
        /**
         * The four String properties map to nullable TEXT columns and are bound only when
         * non-null.
         */
        public final static Property AgentName = new Property(3, String.class, "agentName", false, "AGENT_NAME");
        public final static Property PersonalName = new Property(4, String.class, "personalName", false, "PERSONAL_NAME");
        public final static Property PersonalIdCardNo = new Property(5, String.class, "personalIdCardNo", false, "PERSONAL_ID_CARD_NO");
        public final static Property NoticeContent = new Property(6, String.class, "noticeContent", false, "NOTICE_CONTENT");
        /**
         * A primitive int stored NOT NULL; it is bound as a long and read back with getInt.
         */
        public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    }


    public EntityImportantTipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true adds IF NOT EXISTS, so creating the table again does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_IMPORTANT_TIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"USERMEMBER_ID\" INTEGER NOT NULL ," + // 1: usermemberId
                "\"EMPLOYEE_ID\" INTEGER NOT NULL ," + // 2: employeeId
                "\"AGENT_NAME\" TEXT," + // 3: agentName
                "\"PERSONAL_NAME\" TEXT," + // 4: personalName
                "\"PERSONAL_ID_CARD_NO\" TEXT," + // 5: personalIdCardNo
                "\"NOTICE_CONTENT\" TEXT," + // 6: noticeContent
                "\"STATUS\" INTEGER NOT NULL );"); // 7: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS, so dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_IMPORTANT_TIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityImportantTip entity) {
        // Resets parameters left from the previous use of this reused statement. Each null String
        // below is left unbound and written as NULL, which only holds if old values were cleared
        // first.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        // Leaving the id NULL makes SQLite assign a new row id on insert.
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        // The primitive columns are bound with no null checks because they always have a value.
        stmt.bindLong(2, entity.getUsermemberId());
        stmt.bindLong(3, entity.getEmployeeId());
 
        String agentName = entity.getAgentName();
        if (agentName != null) {
            stmt.bindString(4, agentName);
        }
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(5, personalName);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(6, personalIdCardNo);
        }
 
        String noticeContent = entity.getNoticeContent();
        if (noticeContent != null) {
            stmt.bindString(7, noticeContent);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityImportantTip entity) {
        // Same bindings as the DatabaseStatement version, for the platform SQLiteStatement; both
        // must change together.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
        stmt.bindLong(2, entity.getUsermemberId());
        stmt.bindLong(3, entity.getEmployeeId());
 
        String agentName = entity.getAgentName();
        if (agentName != null) {
            stmt.bindString(4, agentName);
        }
 
        String personalName = entity.getPersonalName();
        if (personalName != null) {
            stmt.bindString(5, personalName);
        }
 
        String personalIdCardNo = entity.getPersonalIdCardNo();
        if (personalIdCardNo != null) {
            stmt.bindString(6, personalIdCardNo);
        }
 
        String noticeContent = entity.getNoticeContent();
        if (noticeContent != null) {
            stmt.bindString(7, noticeContent);
        }
        stmt.bindLong(8, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the entity's block. A NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EntityImportantTip readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 7. For example, with offset 0, agentName comes
        // from column 3 and status from column 7. Only the id and the TEXT columns are checked
        // with isNull.
        EntityImportantTip entity = new EntityImportantTip( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.getLong(offset + 1), // usermemberId
            cursor.getLong(offset + 2), // employeeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // agentName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // personalName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // personalIdCardNo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // noticeContent
            cursor.getInt(offset + 7) // status
        );
        return entity;
    }
     
    /**
     * Updates an existing entity from the cursor, using the same positions as the constructor
     * form.
     */
    @Override
    public void readEntity(Cursor cursor, EntityImportantTip entity, int offset) {
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsermemberId(cursor.getLong(offset + 1));
        entity.setEmployeeId(cursor.getLong(offset + 2));
        entity.setAgentName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonalName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPersonalIdCardNo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNoticeContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EntityImportantTip entity, long rowId) {
        // Writes the SQLite-assigned row id into the entity so it now carries its key.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EntityImportantTip entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EntityImportantTip entity) {
        // Dereferences entity directly, so it must be non-null. Returns false for entities not yet
        // inserted.
        return entity.getGreendaoId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true allows existing rows of this type to be updated through the DAO.
        return true;
    }
    
}
