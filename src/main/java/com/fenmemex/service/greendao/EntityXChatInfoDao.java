/*
 * Maps EntityXChatInfo objects to rows of the ENTITY_XCHAT_INFO table for greenDAO. DaoMaster
 * calls createTable and dropTable. bindValues copies an entity's fields into an insert or update
 * statement, and readEntity and readKey turn a cursor row back into an entity. After an insert,
 * updateKeyAfterInsert writes the SQLite row id into the entity. Every method relies on one column
 * order: property ordinal n is cursor column offset + n and statement parameter n + 1, so adding
 * or moving a column means changing Properties, createTable, both bindValues and both readEntity
 * forms together.
 */
package com.fenmemex.service.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenmemex.service.entity.EntityXChatInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENTITY_XCHAT_INFO".
*/
public class EntityXChatInfoDao extends AbstractDao<EntityXChatInfo, Long> {

    public static final String TABLENAME = "ENTITY_XCHAT_INFO";

    /**
     * Properties of entity EntityXChatInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The _id column is declared INTEGER PRIMARY KEY, which in SQLite makes it the row id
         * itself, so it stays unique and the database can fill it in.
         */
        public final static Property greendaoId = new Property(0, Long.class, "greendaoId", true, "_id");
        public final static Property ns = new Property(1, String.class, "ns", false, "NS");
        public final static Property app = new Property(2, String.class, "app", false, "APP");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property username = new Property(4, String.class, "username", false, "USERNAME");
        public final static Property token = new Property(5, String.class, "token", false, "TOKEN");
        public final static Property exp = new Property(6, String.class, "exp", false, "EXP");
        /**
         * Example of the shared ordering: ws_url has ordinal 7, is read from cursor column offset
         * + 7 and is bound to parameter 8.
         */
        public final static Property wsUrl = new Property(7, String.class, "ws_url", false, "WS_URL");
    }


    public EntityXChatInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ENTITY_XCHAT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: greendaoId
                "\"NS\" TEXT," + // 1: ns
                "\"APP\" TEXT," + // 2: app
                "\"NAME\" TEXT," + // 3: name
                "\"USERNAME\" TEXT," + // 4: username
                "\"TOKEN\" TEXT," + // 5: token
                "\"EXP\" TEXT," + // 6: exp
                "\"WS_URL\" TEXT);"); // 7: ws_url
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTITY_XCHAT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EntityXChatInfo entity) {
        // Statements are reused between entities, and a null field is skipped rather than bound.
        // Without clearing, a null field would carry over the previous entity's value; after
        // clearing, unbound parameters are NULL.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            // When greendaoId is null the key is left unbound, so SQLite assigns the next row id
            // on insert. For example, the first insert into an empty table gets id 1, which
            // updateKeyAfterInsert then stores in the entity.
            stmt.bindLong(1, greendaoId);
        }
 
        String ns = entity.getNs();
        if (ns != null) {
            stmt.bindString(2, ns);
        }
 
        String app = entity.getApp();
        if (app != null) {
            stmt.bindString(3, app);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
 
        String exp = entity.getExp();
        if (exp != null) {
            stmt.bindString(7, exp);
        }
 
        String ws_url = entity.getWs_url();
        if (ws_url != null) {
            stmt.bindString(8, ws_url);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EntityXChatInfo entity) {
        // Same binding as the DatabaseStatement overload, for Android's own statement type; the
        // two must stay in step.
        stmt.clearBindings();
 
        Long greendaoId = entity.getGreendaoId();
        if (greendaoId != null) {
            stmt.bindLong(1, greendaoId);
        }
 
        String ns = entity.getNs();
        if (ns != null) {
            stmt.bindString(2, ns);
        }
 
        String app = entity.getApp();
        if (app != null) {
            stmt.bindString(3, app);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(5, username);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(6, token);
        }
 
        String exp = entity.getExp();
        if (exp != null) {
            stmt.bindString(7, exp);
        }
 
        String ws_url = entity.getWs_url();
        if (ws_url != null) {
            stmt.bindString(8, ws_url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; it is nonzero when the cursor
        // holds other columns before them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EntityXChatInfo readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, so a NULL comes back as null instead of a
        // getter's default such as 0 from getLong.
        EntityXChatInfo entity = new EntityXChatInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // greendaoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ns
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // app
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // token
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // exp
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // ws_url
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EntityXChatInfo entity, int offset) {
        // Refreshes an existing object in place, using the same column order as the constructor
        // form. It overwrites every field, including ones that are now NULL.
        entity.setGreendaoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNs(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setApp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsername(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setToken(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExp(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWs_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EntityXChatInfo entity, long rowId) {
        // rowId is the id SQLite reports for the inserted row. Setting it gives the object the key
        // that later key-based updates and deletes use.
        entity.setGreendaoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EntityXChatInfo entity) {
        // Tolerates a null entity, unlike hasKey, which reads the id directly and needs a non-null
        // argument.
        if(entity != null) {
            return entity.getGreendaoId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(EntityXChatInfo entity) {
        return entity.getGreendaoId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
